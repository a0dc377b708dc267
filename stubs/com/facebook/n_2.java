// Stand-in for Facebook's result callback under its obfuscated name: FacebookCallback.
package com.facebook;

public interface n_2<RESULT> extends FacebookCallback<RESULT> {
}
