/*
 * Replaces each #RRGGBB hex code in a message with the BungeeCord chat colour for that value,
 * rescanning from the start after every replacement because the string's length changes.
 */
package org.norveto.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class Translater {

    private final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");

    public String translate(String message) {
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            String color = message.substring(matcher.start(), matcher.end());
            message = message.replace(color, "" + ChatColor.of(color));
            matcher = pattern.matcher(message);
        }

        return message;
    }


}
