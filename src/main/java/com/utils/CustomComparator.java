/*
 * Sorts NoteData by parsing each timestamp string, newest first when isAccordingNewer is true and
 * oldest first otherwise.
 */
package com.utils;

import com.belnedor.model.NoteData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class CustomComparator implements Comparator<NoteData> {

	boolean isAccordingNewer;
	/**
	 * k is hour of day 1–24; SimpleDateFormat keeps mutable state, so one comparator should not be
	 * used from several threads at once.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_k_mm_ss");

	public CustomComparator(boolean isAccordingNewer) {
		this.isAccordingNewer = isAccordingNewer;
	}

	@Override
	public int compare(NoteData first, NoteData second) {
		Date d1 = null, d2 = null;
		try {
			d1 = dateFormat.parse(first.getTimestamp());
			d2 = dateFormat.parse(second.getTimestamp());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (isAccordingNewer) {
			// Swapped operands give descending, newest-first order.
			return d2.compareTo(d1);
		} else {
			return d1.compareTo(d2);
		}

	}

}
