/*
 * An empty class: it declares no fields or methods.
 */
package com.dalnorix.core.domain;

public class UserInfo {
}
