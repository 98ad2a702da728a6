/*
 * Empty support-library Fragment base that the list fragments extend.
 */
package com.briroza.codes.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{

}
