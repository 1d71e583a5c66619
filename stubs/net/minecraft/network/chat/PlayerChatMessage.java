// Stand-in for the game's signed chat message.
package net.minecraft.network.chat;

public class PlayerChatMessage {}
