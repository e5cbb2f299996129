#!/usr/bin/env python3
"""Stand-in for the IPTV portal the app talks to; the real portal is a server this project can't have.

Python 3 standard library only. It listens on 127.0.0.1 and answers proxy-form requests
(GET http://host/path?query) by path and nns_func, computing every answer from portal.json and
the request: paging, package and category lists, search by pinyin initials or by day, playbills
for the asked days, film info with episodes and media, play URLs, server time, app counts,
feedback posts (kept and printed) and images by name (img/). The app reaches it through the
JVM's HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).

    python3 stubs/portal.py [--port N]             serve until stopped
    python3 stubs/portal.py --run CMD [ARG ...]    serve on a free port while CMD runs; CMD gets
                                                   -Dportal.port=PORT appended
"""
import datetime
import email.parser
import email.policy
import http.server
import json
import os
import subprocess
import sys
import threading
import urllib.parse
from xml.sax.saxutils import quoteattr

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'portal.json'), encoding='utf-8') as f:
    DATA = json.load(f)
HOST = 'http://203.0.113.10'
PORTAL = HOST + '/nn_cms/nn_cms_view/portal/'
TZ = datetime.timezone(datetime.timedelta(hours=8))
VIDEOS = {v['id']: v for v in DATA['films'] + DATA['channels']}
CHANNELS = {c['id'] for c in DATA['channels']}
FEEDBACK = []
COUNTS = {}


def now():
    return datetime.datetime.now(TZ)


def el(tag, body='', **attrs):
    a = ''.join(' %s=%s' % (k, quoteattr(str(v))) for k, v in attrs.items() if v is not None)
    return '<%s%s>%s</%s>' % (tag, a, body, tag) if body else '<%s%s/>' % (tag, a)


def num(q, name, default=0):
    try:
        return int(q.get(name, default))
    except ValueError:
        return default


def page(items, q):
    """The asked page (nns_page_index counts pages of nns_page_size) and the number of pages."""
    size = max(num(q, 'nns_page_size', len(items) or 1), 1)
    index = num(q, 'nns_page_index')
    return items[index * size:(index + 1) * size], -(-len(items) // size)


def video_type(v):
    return 1 if v['id'] in CHANNELS else 0


def img(name):
    return HOST + '/img/' + name


def playing(channel, at):
    """The programme a channel plays at the given time."""
    hhmmss = at.strftime('%H%M%S')
    current = channel['schedule'][0]
    for item in channel['schedule']:
        if item[0] <= hhmmss:
            current = item
    return current[2]


def film_list(q):
    ids = DATA['packages'].get(q.get('nns_media_assets_id'), {}).get('categories', {}).get(q.get('nns_category_id'), [])
    items, pages = page([VIDEOS[i] for i in ids], q)
    at = now()
    body = ''.join(el('item', id=v['id'], name=v['name'], video_type=video_type(v), img_small=img(v['img']),
                      img_normal=img(v['img']), time_len=v.get('time_len', 0),
                      play_desc=playing(v, at) if video_type(v) else None) for v in items)
    return el('item_list', body, page_count=pages, count_num=len(ids))


def search_items(found, q):
    items, _ = page(found, q)
    body = ''.join(el('item', video_id=v['id'], name=v['name'], video_type=video_type(v), img_small=img(v['img']),
                      time_len=v.get('time_len', 0)) for v in items)
    return el('item_list', body, count_num=len(found))


def search(q):
    ids = DATA['packages'].get(q.get('nns_media_assets_id'), {}).get('categories', {})
    films = [VIDEOS[i] for cat in ids.values() for i in cat]
    key, day = q.get('nns_search_key', '').upper(), q.get('nns_search_day', '')
    if key:
        found = [v for v in films if key in v['initials']]
    elif day:
        today = now().date()
        found = [v for v in films if (today + datetime.timedelta(days=v['day'])).strftime('%Y%m%d') == day]
    else:
        found = []
    return search_items(found, q)


def related(q):
    film = VIDEOS.get(q.get('nns_video_id'))
    found = [v for v in DATA['films'] if film and v is not film and v.get('kind') == film.get('kind')]
    return search_items(found, q)


def video_info(q):
    v = VIDEOS.get(q.get('nns_video_id'))
    if not v:
        return ''
    episodes = ''.join(el('index', ''.join(el('media', id='%s-%d-%s' % (v['id'], i, t.lower()), type=t) for t in v['media']),
                          index=i, name='%s 第%d集' % (v['name'], i + 1)) for i in range(v.get('episodes', 1)))
    return el('video', episodes, id=v['id'], name=v['name'], video_type=video_type(v), time_len=v.get('time_len', 0),
              img_small=img(v['img']), img_normal=img(v['img']), img_big=img(v['img']), index_count=v.get('episodes', 1))


def play_url(q):
    vid, media = q.get('nns_video_id', ''), q.get('nns_media_id', '')
    if vid in CHANNELS:
        return el('play', url='%s/live/%s/%s.ts?nns_video_id=%s' % (HOST, vid, media, vid))
    return el('play', url='%s/vod/%s/%s.m3u8?nns_video_id=%s' % (HOST, vid, media, vid))


def playbill(q):
    channel = VIDEOS.get(q.get('nns_video_id'))
    if q.get('nns_mode') == 'relative':
        today = now().date()
        first = today - datetime.timedelta(days=num(q, 'nns_before_day'))
        last = today + datetime.timedelta(days=num(q, 'nns_after_day'))
    else:
        try:
            first, last = (datetime.datetime.strptime(q.get(k, ''), '%Y%m%d').date() for k in ('nns_day_begin', 'nns_day_end'))
        except ValueError:
            return ''
    days = []
    while channel and first <= last and len(days) < 31:
        items = ''.join(el('item', text=t, begin=b, time_len=n) for b, n, t in channel['schedule'])
        days.append(el('day', items, day=first.strftime('%Y%m%d')))
        first += datetime.timedelta(days=1)
    return ''.join(days)


def topic_items(q):
    ids = DATA['topics'].get(q.get('nns_topic_id'), {}).get(q.get('nns_video_id'), [])
    items, _ = page([VIDEOS[i] for i in ids], q)
    return ''.join(el('item', title=v['name'], video_id=v['id'], video_type=video_type(v)) for v in items)


def epg():
    entries = ''.join(el('n3_a_' + c, url='%sn3_a_%s.php?' % (PORTAL, c)) for c in 'abcdeg')
    assets = ''.join(el('media_assets', id=k, name=p['name']) for k, p in DATA['packages'].items())
    topics = ''.join(el('topic', id=k, name=k) for k in DATA['topics'])
    services = ''.join(el('service', **s) for s in DATA['services'])
    return (entries + el('service_list', services)
            + el('media_assets_list', assets) + el('topic_list', topics))


FUNCS = {
    'get_main_url': lambda q: el('n3_a', url=PORTAL + 'n3_a.php') + el('n300_a', url=PORTAL + 'n300_a_a.php'),
    'get_server_time': lambda q: el('server_time', time=now().strftime('%Y%m%dT%H%M%S%z')),
    'get_media_assets_item_list': film_list,
    'search_media_assets_item': search,
    'search_media_assets_item_by_video_id': related,
    'get_video_info': video_info,
    'get_play_url': play_url,
    'get_playbill': playbill,
    'get_topic_item_list': topic_items,
    'get_app_feedback': lambda q: ''.join(el('feedback', text=t) for t in FEEDBACK),
}


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def reply(self, code, body=b'', kind='text/xml; charset=utf-8'):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, method):
        url = urllib.parse.urlsplit(self.path)
        q = dict(urllib.parse.parse_qsl(url.query))
        name = os.path.basename(url.path)
        func = q.get('nns_func')
        if name.endswith(('.png', '.jpg')):
            path = os.path.join(HERE, 'img', name)
            if not os.path.isfile(path):
                return self.reply(404)
            with open(path, 'rb') as f:
                return self.reply(200, f.read(), 'image/png' if name.endswith('.png') else 'image/jpeg')
        if method == 'POST' and func == 'set_app_feedback':
            length = int(self.headers.get('Content-Length', 0))
            head = ('Content-Type: %s\r\n\r\n' % self.headers.get('Content-Type', '')).encode()
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + self.rfile.read(length))
            for part in msg.iter_parts() if msg.is_multipart() else []:
                if part.get_param('name', header='content-disposition') == 'nns_feedback':
                    text = part.get_payload(decode=True).decode(part.get_content_charset() or 'utf-8')
                    FEEDBACK.append(text)
                    print('feedback:', text, flush=True)
            return self.reply(200, b'<result ret="0"/>')
        if func == 'set_app_count':
            app = q.get('nns_app_id', '')
            COUNTS[app] = COUNTS.get(app, 0) + 1
            return self.reply(200, ('<result count="%d"/>' % COUNTS[app]).encode())
        if name == 'n3_a.php' and not func:
            body = epg()
        elif func in FUNCS:
            body = FUNCS[func](q)
        else:
            return self.reply(404)
        self.reply(200, ('<?xml version="1.0" encoding="utf-8"?><result>%s</result>' % body).encode('utf-8'))

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def log_message(self, fmt, *args):
        if os.environ.get('PORTAL_LOG'):
            sys.stderr.write('portal: %s\n' % (fmt % args))


class Server(http.server.ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        if not isinstance(sys.exc_info()[1], ConnectionError):  # a client that hung up is no error
            super().handle_error(request, client_address)


def main(argv):
    port = int(argv[argv.index('--port') + 1]) if '--port' in argv else 0
    server = Server(('127.0.0.1', port), Handler)
    port = server.server_address[1]
    print('portal stand-in on 127.0.0.1:%d' % port, flush=True)
    if '--run' not in argv:
        server.serve_forever()
        return 0
    threading.Thread(target=server.serve_forever, daemon=True).start()
    cmd = argv[argv.index('--run') + 1:] + ['-Dportal.port=%d' % port]
    try:
        return subprocess.call(cmd)
    finally:
        server.shutdown()


if __name__ == '__main__':
    sys.exit(main(sys.argv[1:]))
