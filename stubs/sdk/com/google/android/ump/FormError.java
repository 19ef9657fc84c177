// UMP consent stand-in: a form error (none is ever raised here).
package com.google.android.ump;

public class FormError {
}
