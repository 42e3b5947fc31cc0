/*
 * Stand-in for afinal's net.tsz.afinal.FinalBitmap (not served by any registry): loads an image
 * url into a view by handing on to Universal Image Loader 1.9.5 (ImageLoader.getInstance(),
 * initialised with the default configuration when nothing initialised it before).
 * Only the members the app calls.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FinalBitmap {

	private final Context context;
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(this.context));
		}
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap(ctx);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	private DisplayImageOptions options() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true);
		if (loadingImage != 0) {
			b.showImageOnLoading(loadingImage).showImageForEmptyUri(loadingImage);
		}
		if (loadfailImage != 0) {
			b.showImageOnFail(loadfailImage);
		}
		return b.build();
	}

	/** An ImageView gets the picture as its image, any other view as its background. */
	public void display(final View imageView, String uri) {
		if (imageView == null) {
			return;
		}
		if (imageView instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) imageView, options());
			return;
		}
		if (loadingImage != 0) {
			imageView.setBackgroundResource(loadingImage);
		}
		ImageLoader.getInstance().loadImage(uri, options(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), loadedImage));
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (loadfailImage != 0) {
					imageView.setBackgroundResource(loadfailImage);
				}
			}
		});
	}
}
