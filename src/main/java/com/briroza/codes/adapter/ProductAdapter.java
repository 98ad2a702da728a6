/*
 * Binds Product objects to list rows and adds one extra trailing row that shows a "show more"
 * layout instead of a product. Each row holds both layouts, and getView shows one and hides the
 * other depending on whether the position is the last. Product rows show the brand, title and
 * price prefixed "Rs.", and a struck-through MSRP with a discount percentage when it differs from
 * the price. They also show the product image with a placeholder and a merchant logo when one
 * exists. Images load through the shared Picasso instance from PicassoEx.
 */
package com.briroza.codes.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroza.codes.R;
import com.briroza.codes.model.Product;
import com.briroza.codes.utils.PicassoEx;
import com.briroza.codes.utils.StringUtils;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Product> products;
	private LayoutInflater inflater;

	public ProductAdapter(Context context, ArrayList<Product> products) {
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra row is counted for "show more". For example, 5 products give 6 rows, and
		// position 5 is the show-more row. A null list gives 0 rows and no show-more row.
		return products == null ? 0 : products.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_product_layout, parent,
					false);
			holder = new ViewHolder();
			holder.brandTextView = (TextView) convertView
					.findViewById(R.id.product_brand);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.product_title);
			holder.strikeThroughView = (TextView) convertView
					.findViewById(R.id.stashed_price);
			holder.percentage = (TextView) convertView
					.findViewById(R.id.off_price);
			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.price_textv);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.product_img);
			holder.strikeThroughLayout = convertView
					.findViewById(R.id.stashed_price_layout);
			holder.showMoreLayout = convertView
					.findViewById(R.id.show_more_layout);
			holder.mainLayout = convertView.findViewById(R.id.main_layout);
			holder.imageViewMerchant = (ImageView) convertView
					.findViewById(R.id.merchant_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The last position has no product behind it, so products.get is reached only for
		// positions below products.size().
		if (position == getCount() - 1) {
			holder.mainLayout.setVisibility(View.GONE);
			holder.showMoreLayout.setVisibility(View.VISIBLE);
		} else {
			holder.mainLayout.setVisibility(View.VISIBLE);
			holder.showMoreLayout.setVisibility(View.GONE);
			Product product = products.get(position);
			holder.brandTextView.setText(product.getBrand());
			holder.titleTextView.setText(product.getTitle());
			// The non-zero check keeps the divisor of the percentage below from being zero.
			if (product.getMsrp() != product.getPrice()
					&& product.getMsrp() != 0) {
				holder.strikeThroughLayout.setVisibility(View.VISIBLE);
				holder.strikeThroughView.setText("Rs. " + product.getMsrp());
				holder.strikeThroughView.setPaintFlags(holder.strikeThroughView
						.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				// With MSRP 1000 and price 750, this gives 250 * 100.0 / 1000 = 25.0, shown as
				// "25%". With MSRP 999, it gives 24.92, which the cast truncates to 24.
				int percentage = (int) ((product.getMsrp() - product.getPrice())
						* 100.0 / product.getMsrp());
				holder.percentage.setText(percentage + "%");
			} else {
				holder.strikeThroughLayout.setVisibility(View.GONE);
			}
			holder.priceTextView.setText("Rs. " + product.getPrice());
			// A product without an image URL loads none, so a recycled row shows the placeholder.
			if (!StringUtils.isNullOrEmpty(product.getImageUrl())) {
				picassoLoad(product.getImageUrl(), holder.imageView, true);
			} else {
				picassoLoad(null, holder.imageView, true);
			}
			if (!StringUtils.isNullOrEmpty(product.getMerchantLogourl())) {
				holder.imageViewMerchant.setVisibility(View.VISIBLE);
				picassoLoad(product.getMerchantLogourl(),
						holder.imageViewMerchant, false);
			} else {
				holder.imageViewMerchant.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Product images use the placeholder for loading and errors. Merchant logos load with no
	 * placeholder or error image.
	 */
	public void picassoLoad(String url, ImageView image, boolean isProduct) {
		if (isProduct) {
			PicassoEx.getPicasso(context).load(url)
					.error(R.drawable.placeholder)
					.placeholder(R.drawable.placeholder).into(image);
		} else {
			PicassoEx.getPicasso(context).load(url).into(image);
		}
	}

	/**
	 * Caches both layouts and every child view, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public View mainLayout;
		public ImageView imageView, imageViewMerchant;
		public TextView titleTextView, brandTextView, priceTextView,
				percentage, strikeThroughView;
		public View showMoreLayout, strikeThroughLayout;
	}
}
