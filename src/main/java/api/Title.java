package api;

import org.bukkit.entity.Player;

/**
 * Sends titles and the tab-list header and footer to a player.
 */
public class Title {

    private static final Title instance = new Title();

    public static Title getInstance() {
        return instance;
    }

    public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public void sendHeaderAndFooter(Player player, String header, String footer) {
        player.setPlayerListHeaderFooter(header, footer);
    }
}
