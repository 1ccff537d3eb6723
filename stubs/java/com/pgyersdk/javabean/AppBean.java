// Stand-in for the Pgyer update SDK (com.pgyersdk), written for this project.
package com.pgyersdk.javabean;

/**
 * A newer build: its release note and where to download it.
 */
public class AppBean {
	private final String releaseNote;
	private final String downloadURL;

	public AppBean(String releaseNote, String downloadURL) {
		this.releaseNote = releaseNote;
		this.downloadURL = downloadURL;
	}

	public String getReleaseNote() {
		return releaseNote;
	}

	public String getDownloadURL() {
		return downloadURL;
	}
}
