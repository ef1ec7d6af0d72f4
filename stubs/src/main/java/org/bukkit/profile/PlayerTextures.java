// Stand-in for the Paper API (org.bukkit.profile.PlayerTextures): where a profile's skin texture lies.
package org.bukkit.profile;

import java.net.URL;

public class PlayerTextures {
    private URL skin;

    public URL getSkin() {
        return skin;
    }

    public void setSkin(URL skin) {
        this.skin = skin;
    }
}
