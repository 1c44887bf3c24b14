/*
 * Holds one library's settings as strings, filled from JSON by Gson. Its SerializedName
 * annotations map keys such as "NO OF BOOKS", which contain spaces and so cannot be field names.
 * Implementing Serializable lets the object go through Java serialization.
 */
package com.prirenix.schoolapp.Library;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * LIBRARY ENTITY CLASS
 * **/

public class LibraryDTO implements Serializable {

    @SerializedName("LIBRARY_ID")
    String libraryId;
    @SerializedName("LIBRARY NAME")
    String libraryName;
    @SerializedName("TYPE")
    String type;
    @SerializedName("NO OF BOOKS")
    String noOfBooks;
    @SerializedName("NO OF DAYS")
    String noOfDays;
    /**
     * The fine, like the book and day counts, stays a string; nothing here parses it, so whatever
     * text the JSON holds is shown as it is.
     */
    @SerializedName("LATE RETURN FINE PER DAY")
    String fine;

    /**
     * Public no-argument constructor; every field stays null until Gson or a setter fills it.
     */
    public LibraryDTO(){}

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoOfBooks() {
        return noOfBooks;
    }

    public void setNoOfBooks(String noOfBooks) {
        this.noOfBooks = noOfBooks;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }
}
