package com.ixvarex.snap.bingo.activity;

/**
 * A bingo host as stored under the hosts node of the Realtime Database. The database maps it
 * through the no-argument constructor and the getters and setters, so each stored field needs
 * both. Id is the node's key, set by the reader after loading.
 */
public class Host {
    private String id;
    private String name;
    private String socialLink;
    private String description;
    private int minDeckSize;
    private int maxDeckSize;
    private String creatorId;
    /** Start of the game in milliseconds since the epoch. */
    private long gameTimestamp;
    /** Average of all ratings given; with ratingCount it gives back the rating total. */
    private float rating;
    private int ratingCount;

    public Host() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSocialLink() {
        return socialLink;
    }

    public void setSocialLink(String socialLink) {
        this.socialLink = socialLink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMinDeckSize() {
        return minDeckSize;
    }

    public void setMinDeckSize(int minDeckSize) {
        this.minDeckSize = minDeckSize;
    }

    public int getMaxDeckSize() {
        return maxDeckSize;
    }

    public void setMaxDeckSize(int maxDeckSize) {
        this.maxDeckSize = maxDeckSize;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getGameTimestamp() {
        return gameTimestamp;
    }

    public void setGameTimestamp(long gameTimestamp) {
        this.gameTimestamp = gameTimestamp;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }
}
