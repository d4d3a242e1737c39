package com.mimenia.educative.baselibrary.utils;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

/**
 * Class with utils functions to objectmodel with model positions or coordinates via math operations
 * <p>
 * <b>NOTE:</b> The functions which parameter has the 'matrix' word in it will not be documented here.
 * In order to understand how the parameters should behave please refer to ({@link Matrix})
 */

public class PositioningUtils {

	public static int VolcanoWidth = 655;
	public static int VolcanoHeight = 549;

	public static Point VOLCANO1 = new Point(158, 54);
	public static Point VOLCANO2 = new Point(134, 219);
	public static Point VOLCANO3 = new Point(308, 72);
	public static Point VOLCANO4 = new Point(402, 265);
	public static Point VOLCANO5 = new Point(521, 455);
	public static Point VOLCANO6 = new Point(625, 340);

	public static Point[] volcanoes = {
			VOLCANO1,
			VOLCANO2,
			VOLCANO3,
			VOLCANO4,
			VOLCANO5,
			VOLCANO6
	};

	/**
	 * Wraps around the six points. 0 gives VOLCANO2 and 5 gives VOLCANO1. Java's remainder keeps
	 * the sign, so -3 gives -2, which fails the range check and falls back to VOLCANO1.
	 */
	public static Point getNextVolcano(int eruptionNo) {
		eruptionNo = (eruptionNo + 1) % volcanoes.length;
		return eruptionNo >= 0 && eruptionNo < volcanoes.length ? volcanoes[eruptionNo] : VOLCANO1;
	}

	public static class ImageViewPlacer {

		public static final String TAG = "ImageViewPlacer";
		ImageView iv;
		Matrix m;
		Rect drawableBounds;
		private final float originalWidth;
		private final float originalHeight;
		private OnPlaceFound listener;

		/**
		 * The view must already have a drawable, or getDrawable().getBounds() throws. The bounds
		 * are read once, here.
		 */
		public ImageViewPlacer(ImageView v, int IMAGE_ORIG_WIDTH, int IMAGE_ORIG_HEIGHT) {
			iv = v;
			m = iv.getImageMatrix();
			originalWidth = IMAGE_ORIG_WIDTH;
			originalHeight = IMAGE_ORIG_HEIGHT;

			drawableBounds = iv.getDrawable().getBounds();
		}

		/**
		 * Get a point by scaling the original point using the image dimensions proportions
		 *
		 * @param bounds   The {@link Rect} holding the {@link ImageView} drawable bounds
		 * @param original the {@link Point} to scale/rescale
		 * @return {@link Point}
		 */
		private Point scaledPoint(Rect bounds, Point original) {
			int height, width;
			height = bounds.height();
			width = bounds.width();
			// originalHeight is a float, so the ratio is not truncated. Example: height 1098,
			// original 549, y 54 gives 108.
			int y = Math.round(height * (original.y / originalHeight));
			int x = Math.round(width * (original.x / originalWidth));
			return new Point(x, y);
		}

		/**
		 * Places the point without shifting the global visible rectangle by the view's offset.
		 */

		public Point placePointNoOffset(Point p, OnPlaceFound l) {
			return placePoint(p, l, true);
		}

		/**
		 * @param p the point in the original image coordinates
		 * @param l	the place found interface to notify, may be <code>null</code>
		 * @param noOffset	<code>boolean</code> If true, the global visible rectangle is not shifted by the view's offset
		 * @return A {@link Point}
		 */

		public Point placePoint(Point p, OnPlaceFound l, boolean noOffset) {
			// The listener stays in the field until the next call. placeRect clears it by passing
			// null.
			this.listener = l;
			Point scale = scaledPoint(drawableBounds, p);
			return doMatrixTransform(scale, noOffset);
		}

		/**
		 * Places the point shifting the global visible rectangle by the view's offset.
		 */
		public Point placePoint(Point p, OnPlaceFound l) {
			return placePoint(p, l, false);
		}

		private Point doMatrixTransform(Point p, boolean noOffset) {
			return doMatrixTransform(m, p.x, p.y, noOffset);
		}

		/**
		 * Maps the scaled drawable point through the image matrix into view coordinates.
		 */
		private Point doMatrixTransform(Matrix m, float x, float y, boolean noOffset) {
			float[] originalPoints = new float[]{x, y};
			float[] points = new float[2];
			m.mapPoints(points, originalPoints);
			Log.d(TAG, String.format("x: %s, y: %s", Float.toString(points[0]), Float.toString(points[1])));
			return placeConsideringGlobalVisibleRect(points[0], points[1], noOffset);
		}

		private Point placeConsideringGlobalVisibleRect(float left, float top, boolean noOffset) {
			Rect drawableBounds = new Rect();
			Log.d(TAG, String.format("drawableBounds: %s", drawableBounds.toShortString()));
			Point offset = new Point();
			Point point;
			// If the view has no visible part, this returns (0,0) and the listener is not called.
			// Shifting by the negated global offset gives coordinates relative to the view; with
			// noOffset they stay global.
			if (iv.getGlobalVisibleRect(drawableBounds, offset)) {
				if (!noOffset)
					drawableBounds.offset(offset.x * -1, offset.y * -1);
				int rtop = drawableBounds.top;
				int rleft = drawableBounds.left;
				int x = rleft + Math.round(left);
				int y = rtop + Math.round(top);
				Point p = new Point(x, y);
				point = placeInPoint(p);
			} else {
				point = new Point(0, 0);
			}
			return point;
		}

		private Point placeInPoint(Point p) {
			if (listener != null)
				listener.doPlace(p);
			return p;
		}

		/**
		 * Each corner is placed on its own, with the offset and without notifying any listener.
		 */
		public Rect placeRect(Rect rect) {
			Rect newRect = new Rect();
			Point a = placePoint(new Point(rect.left, rect.top), null);
			Point z = placePoint(new Point(rect.right, rect.bottom), null);
			newRect.top = a.y;
			newRect.left = a.x;
			newRect.bottom = z.y;
			newRect.right = z.x;
			return newRect;
		}


	}

	public static class Size {
		private int width;
		private int height;
		public Size(int width, int height){
			this.width = width;
			this.height = height;
		}


		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
	/**
	 * Called with the placed point only when the view is at least partly visible.
	 */
	public interface OnPlaceFound {
		void doPlace(Point p);
	}

	public static Rect getVegaGreenBoardRect() {
		return new Rect(58, 346, 1176, 768);
	}
}
