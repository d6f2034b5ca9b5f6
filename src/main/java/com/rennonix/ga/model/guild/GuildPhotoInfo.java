package com.rennonix.ga.model.guild;

import java.io.Serializable;

/** A photo of a guild's album: its id and picture address. */
public class GuildPhotoInfo implements Serializable {
    public int photoId;
    public String url;
}
