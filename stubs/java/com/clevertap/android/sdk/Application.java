/*
 * Stand-in for CleverTap's Application base class, whose SDK needs libraries no registry here
 * serves. It is a plain android.app.Application: no push registration or event upload.
 */
package com.clevertap.android.sdk;

public class Application extends android.app.Application {
}
