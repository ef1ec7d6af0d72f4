package org.norveto.groups;

import java.util.Objects;

import org.bukkit.entity.Player;

/**
 * A pending group invite, keyed by who invited whom. Two invites are equal when both players are,
 * so a freshly built Invite finds the stored one.
 */
public class Invite {
    private final Player inviter;
    private final Player invitee;

    public Invite(Player inviter, Player invitee) {
        this.inviter = inviter;
        this.invitee = invitee;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Invite invite && inviter.equals(invite.inviter) && invitee.equals(invite.invitee);
    }

    @Override
    public int hashCode() {
        return Objects.hash(inviter, invitee);
    }
}
