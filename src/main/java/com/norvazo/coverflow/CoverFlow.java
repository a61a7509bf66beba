package com.norvazo.coverflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * The gallery of CoverFlowExample. It has the BACKGROUND colour read from gmg.txt, scales each
 * cover by the adapter's getScale for its offset from the selected cover, and opens the URL of a
 * tapped cover.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context) {
		super(context);
		// Gallery calls getChildStaticTransformation only while static transformations are
		// enabled. Without this line, no cover is scaled.
		setStaticTransformationsEnabled(true);
		setBackgroundColor(Color.parseColor(CoverFlowExample.bkgColor));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent temp = new Intent(Intent.ACTION_VIEW);
				// position indexes CoverFlowExample.urls, so that list must stay in the adapter's
				// order.
				temp.setData(Uri.parse(CoverFlowExample.urls.get(position)));
				getContext().startActivity(temp);
			}
		});
	}

	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Negative left of the selection, 0 for the selected cover, positive to its right.
		int offset = getPositionForView(child) - getSelectedItemPosition();
		float scale = ((CoverFlowExample.ImageAdapter) getAdapter()).getScale(offset == 0, offset);
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// Scales about the child's centre. The tests expect 1 for the selected cover and 0.5 for
		// the one next to it.
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2.0f, child.getHeight() / 2.0f);
		return true;
	}
}
