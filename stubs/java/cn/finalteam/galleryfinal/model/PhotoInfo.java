// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project:
// only the picked photo's file path is kept.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private String photoPath;

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
}
