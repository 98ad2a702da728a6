/*
 * Lazily builds one shared Picasso from the first context given, then returns that same instance
 * on every later call.
 */
package com.briroza.codes.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class PicassoEx {

	private static Picasso mPicasso;
	
	public static Picasso getPicasso(Context context){
		
		if(mPicasso==null){
			mPicasso = Picasso.with(context);
		}
		return mPicasso;
	}
}
