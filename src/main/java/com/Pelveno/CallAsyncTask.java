/*
 * Declares an Activity subclass whose only member is a Context field.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;

public class CallAsyncTask extends Activity
{
	Context m_Context;
}
