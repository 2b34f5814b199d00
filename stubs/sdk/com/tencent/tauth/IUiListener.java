/* Stand-in for the Tencent Open SDK (QQ login), which is not served: only the members the app calls. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
