/*
 * Four fixed constants, each naming one source to pick from; the enum holds no data or behaviour.
 */
package net.dorbetor.chathead.API;

public enum SkinSourceEnum {
    MOJANG, CRAFATAR, MINOTAR, MCHEADS
}
