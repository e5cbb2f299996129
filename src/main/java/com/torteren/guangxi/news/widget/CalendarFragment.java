/*
 * Search panel fragment with a text box and a month calendar, which sends queries to a search view
 * owned by the host activity. Typing is filtered so that only digits, letters and CJK ideographs
 * stay. The search button turns ideographs into pinyin initials and queues a search task, and
 * clicking a calendar date queues a date search. Both tasks report back through mHandler under one
 * message number, which fills the search view's adapter or switches it to its error mode. The
 * search view is fetched in onActivityCreated, so the click handlers work only after that.
 */
package com.torteren.guangxi.news.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ei.app.application.App;
import com.torteren.guangxi.news.MainActivity;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.SearchStruct;
import com.dalnorix.core.epgapi.params.SearchMediaAssetsItemParams;
import com.dalnorix.core.parser.sax.SearchMediaAssetsItemSAXParser;
import com.dalnorix.core.utils.Logger;

import java.util.Date;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CalendarFragment extends Fragment {

	public static final String TAG = "CalendarFragment";
	private Button btn_search;
	private EditText mEditText;
	private View base;
	private CalendarView dateView;
	/**中间件中的搜索视图*/
	private SearchView searchView;
	/**所依附的Activity*/
	private MainActivity activity;
	
	/**
	 * Replaces whatever the container holds and records the change on the back stack, so back
	 * restores the previous fragment; showAdd instead stacks the new fragment on top.
	 */
	public static void showReplace(FragmentManager manager) {
		CalendarFragment fragment = new CalendarFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.search_layout_container, fragment, TAG);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	public static void showAdd(FragmentManager manager) {
		CalendarFragment fragment = new CalendarFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.search_layout_container, fragment, TAG);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws if the fragment is attached to any other activity; the search view
		// lookup later depends on this reference.
		this.activity = (MainActivity) activity;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		searchView = activity.getMiddlewareView().getSearchView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout attributes are not resolved
		// against the container.
		base = View.inflate(getActivity(), R.layout.fragment_search, null);
		dateView = (CalendarView) base.findViewById(R.id.search_dateView);

		mEditText = (EditText) base.findViewById(R.id.search_input);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 只保留数字、字母和汉字，其余新输入的字符删除
				String editable = s.toString();
				// The listener is removed while s is edited, because s.delete would otherwise call
				// afterTextChanged again on this same listener; the finally block puts it back on
				// every path.
				mEditText.removeTextChangedListener(this);
				try {
					// Only the last character is checked. When the box is emptied, charAt(-1)
					// throws, the catch returns, and finally still re-adds the listener.
					char c = editable.charAt(editable.length() - 1);
					if (!Character.isDigit(c) && !Character.isLetter(c)
							&& !isChinese(c)) {
						s.delete(editable.length() - 1, editable.length());
					}
				} catch (Exception e) {
					return;
				}finally{
					mEditText.addTextChangedListener(this);
				}
			}
		});

		btn_search = (Button) base.findViewById(R.id.search_btn_sch);
		btn_search.getLayoutParams().width = App.OperationHeight(77);
		btn_search.getLayoutParams().height = App.OperationHeight(42);
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The old items are cleared and the view is switched to result mode before the
				// request is queued, so stale results disappear while the task runs.
				searchView.vodAdapter.clearItems();
				searchView.setDisplayMode(SearchView.DisplayMode.SEARCH_RESULT);
				// A blank box gives null from ChineseToPinyin, and that null is passed on as the
				// search term unchanged.
				String search = ChineseToPinyin(mEditText.getText().toString());
				SearchMediaAssetsItemParams p = new SearchMediaAssetsItemParams(
						"gxtv_gxxw", search, 0, 18);
				ApiTask task = new ApiTask();
				task.setApi(p);
				// Text searches may be answered from the cache, whereas the date search below
				// turns caching off.
				task.setCacheEnable(true);
				task.setHandler(mHandler);
				task.setMessageNumber(SearchView.MSG_SEARCH_DATE);
				task.setParser(new SearchMediaAssetsItemSAXParser<SearchStruct>());
				App.getService().addTask(task);
			}
		});

		LinearLayout.LayoutParams date_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(450), App.OperationHeight(520));
		date_lp.topMargin = App.OperationHeight(30);
		dateView.setLayoutParams(date_lp);

		dateView.setOnDateClickListener(new CalendarView.OnDateClickListener() {

			@Override
			public void clickDate(Date date) {
				searchView.vodAdapter.clearItems();
				searchView.setDisplayMode(SearchView.DisplayMode.SEARCH_RESULT);
				SearchMediaAssetsItemParams p = new SearchMediaAssetsItemParams(
						"gxtv_gxxw", date, 0, 18);
				ApiTask task = new ApiTask();
				task.setApi(p);
				task.setCacheEnable(false);
				task.setHandler(mHandler);
				task.setMessageNumber(SearchView.MSG_SEARCH_DATE);
				task.setParser(new SearchMediaAssetsItemSAXParser<SearchStruct>());

				App.getService().addTask(task);

			}
		});

		return base;
	}

	/**
	 * 将字符串中的汉字转为拼音首字母，非汉字字符原样保留
	 * 
	 * @param inputString
	 * @return 转换后的字符串，输入为空时返回null
	 */
	public static String ChineseToPinyin(String inputString) {
		if (inputString == null || "".equals(inputString.trim())) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < inputString.length(); i++) {
			if (isChinese(inputString.charAt(i))) {
				// A one-character string is converted and only charAt(0) is kept, giving the
				// initial of the first reading.
				sb.append(toPinYin(new String(new char[] { inputString
						.charAt(i) })).charAt(0));
			} else {
				sb.append(inputString.charAt(i));
			}
		}

		return sb.toString();
	}

	/**
	 * 将单个或多个汉字转为大写无声调拼音，返回完整字符串
	 * 
	 * @param hanzhis
	 *            待汉转换字符串
	 * @return 拼音字符串
	 */
	public static String toPinYin(String hanzhis) {
		// A character with no pinyin reading is kept as it is.
		char hanzhi[] = new char[hanzhis.length()];
		for (int n = 0; n < hanzhis.length(); n++) {
			hanzhi[n] = hanzhis.charAt(n);
		}

		String[] ss;

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		String sb = "";
		try {
			for (char c : hanzhi) {
				ss = PinyinHelper.toHanyuPinyinStringArray(c, format);
				sb += ss != null && ss.length > 0 ? ss[0] : String.valueOf(c);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return sb.trim();
	}

	/**
	 * 探测char 是否为汉字
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isChinese(char c) {
		// This covers only the CJK Unified Ideographs block U+4E00 to U+9FFF; extension blocks and
		// characters outside the Basic Multilingual Plane count as non-Chinese.
		return c >= 0x4E00 && c <= 0x9FFF;// 根据Unicode编码范围判断
	}

	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so task results
	 * are handled on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Both search paths post MSG_SEARCH_DATE; a null result is ignored and the current
			// display is left as it is.
			switch (msg.what) {
			case SearchView.MSG_SEARCH_DATE:
				if (msg.obj != null) {
					SearchStruct result = (SearchStruct) msg.obj;
					Logger.w("shun: ---> 搜索结果验证 = " + result.toString());

					// The title switches to its back style for any non-null result, whether or not
					// it holds items.
					searchView.showTitleBack(true);
					// A null or empty item list shows the error mode instead of an empty result
					// list.
					if(result.sItemList!=null&&result.sItemList.size()>0){
							searchView.vodAdapter.addFilmList(result.sItemList);
							searchView.requestFocus();
					}else{
						searchView.setDisplayMode(SearchView.DisplayMode.SEARCH_RESULT_ERROR);
						searchView.requestFocus();
					}
					
				}
				break;
			default:
				break;
			}
		}

	};
}
