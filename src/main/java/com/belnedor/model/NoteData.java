/*
 * Holds one note's id, timestamp, text, image file path and thumbnail as plain strings, with a
 * getter and setter for each; the thumbnail pair is named getThumb and setThumb.
 */
package com.belnedor.model;

public class NoteData {

    private String id;
    private String timestamp;
    private String notetext;
    private String imageFilePath;
    private String thumbImage;

    /**
     * Sets every field but id, which stays null until setId is called.
     */
    public NoteData(String timestamp, String notetext, String imageFilePath, String thumbImage) {
        this.timestamp = timestamp;
        this.notetext = notetext;
        this.imageFilePath = imageFilePath;
        this.thumbImage = thumbImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNotetext() {
        return notetext;
    }

    public void setNotetext(String notetext) {
        this.notetext = notetext;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getThumb() {
        return thumbImage;
    }

    public void setThumb(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
