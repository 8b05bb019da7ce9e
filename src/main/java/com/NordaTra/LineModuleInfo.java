package com.NordaTra;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A line of videos: a horizontal layout the outputs share, with the users shown in its main and
 * small place (0 when empty).
 */
public class LineModuleInfo {
	public LinearLayout m_LinearLayout = null;
	public int nMainUserid = 0;
	public int nSubUserid = 0;

	/** Makes the line and adds it to group, or to the activity's content without a group. */
	public void init(Activity activity, ViewGroup group, ViewGroup.LayoutParams params) {
		// Horizontal, so the outputs' views sit side by side; params set the line's own layout in
		// its parent.
		m_LinearLayout = new LinearLayout(activity);
		m_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (group != null) group.addView(m_LinearLayout, params);
		else activity.addContentView(m_LinearLayout, params);
	}
}
