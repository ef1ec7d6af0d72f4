/*
 * Builds the "reload" subcommand, which rereads config.yml and the language it selects. If that
 * language fails to load, the previously loaded name goes back into the config and is saved. The
 * failure is reported and the old language is loaded again.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;

import java.io.File;

import net.kyori.adventure.text.Component;

import org.norveto.Main;
import org.norveto.language.LanguageManager;

public class ReloadCommand {
    public static CommandAPICommand getCommand() {
        Main plugin = Main.getInstance();
        LanguageManager languageManager = plugin.getLanguageManager();

        return new CommandAPICommand("reload")
                .withPermission("position.reload")
                .executesPlayer((sender, args) -> {
                    plugin.reloadConfig();

                    // Captured before reloading so the earlier choice can be restored if the new
                    // one fails.
                    File previousLanguageFile = languageManager.getActualLanguageFile();

                    if (languageManager.reloadLanguage()) {
                        sender.sendMessage(plugin.getPrefix().append(Component.text(languageManager.getMessage("command.reload.reload_success"))));
                        return;
                    } else {
                        // Stores the file name without its extension; lang_de.json is written as
                        // lang_de.
                        plugin.getConfig().set("language", previousLanguageFile.getName().replace(".json", ""));
                        plugin.saveConfig();

                        sender.sendMessage(plugin.getPrefix().append(Component.text(languageManager.getMessage("command.reload.reload_fail").replace("%language-name%", previousLanguageFile.getName()))));

                        languageManager.reloadLanguage();
                    }
                });
    }
}
