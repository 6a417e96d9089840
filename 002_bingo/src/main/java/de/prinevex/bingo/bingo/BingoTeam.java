/*
 * Models the game's teams, which live in one static list. Each team holds member UUIDs, the bingo
 * objects it has collected, advancement progress shared across members and a 27-slot backpack.
 * createBingoTeams creates nine numbered teams with random distinct colors. getSelectionInventory
 * builds the clickable join menu, and updateInventory rebuilds it for everyone viewing it. Joining
 * or leaving updates the team set and every online player's scoreboard. getBingoItems renders the
 * team's board from the selected objects, with a recipe view and skip voting on click. Team size
 * is bounded by PlayerPerTeamSetting.
 */
package de.prinevex.bingo.bingo;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.PlayerPerTeamSetting;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.utils.Var;
import de.prinevex.bingo.utils.eisutils.ColorConverter;
import de.prinevex.bingo.utils.eisutils.builder.InventoryBuilder;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.eisutils.builder.NMSScoreboardBuilder;
import de.prinevex.bingo.utils.eisutils.builder.RecipeInventory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class BingoTeam
{
    /**
     * The private constructor appends every team it builds, and the shown code never removes
     * entries. Calling createBingoTeams again therefore adds nine more teams.
     */
    public static final List<BingoTeam> teams = new ArrayList<>();
    
    private final int id;
    private final ChatColor color;
    
    /**
     * Members are stored by UUID, so a member stays in the team while offline. Adding the same
     * player twice has no effect.
     */
    private final Set<UUID> players = new HashSet<>();
    /**
     * Keeps the order in which objects were found. hasFoundBingoItem and getMissingBingoItems test
     * membership with contains, that is, by equals.
     */
    private final List<BingoObject<?>> collectedObjects = new ArrayList<>();
    /**
     * Holds at most one entry per advancement, because updateAdvancementProgresses only adds one
     * when none matches yet. Each entry is the merged progress that the board counts are read
     * from.
     */
    private final List<AdvancementProgress> advancementProgresses = new ArrayList<>();
    
    private final Inventory backpack;
    
    private BingoTeam(int id, ChatColor color)
    {
        this.id = id;
        this.color = color;
        // The backpack has no holder, and its title uses the team's colored name string.
        backpack = Bukkit.createInventory(null, 27, "Backpack >> " + getNameAsString());
        teams.add(this);
    }
    
    /**
     * A linear scan that returns the first team containing the player. The selection handler
     * removes a player from their old team before adding them, which keeps membership to one team.
     */
    public static Optional<BingoTeam> getTeam(UUID player)
    {
        for(BingoTeam team : teams)
            if(team.getPlayers().contains(player))
                return Optional.of(team);
        return Optional.empty();
    }
    
    /**
     * The color list is copied into a mutable list so remove works. Each pass takes out one random
     * color, so the nine teams get distinct colors with ids 1 to 9. teamColors must hold at least
     * nine entries; otherwise nextInt(0) throws once the list is empty.
     */
    public static void createBingoTeams()
    {
        List<ChatColor> colors = new ArrayList<>(List.of(BingoUtils.teamColors));
        
        for(int i = 0; i < 9; i++)
            new BingoTeam(i + 1, colors.remove(new Random().nextInt(colors.size())));
    }
    
    public static InventoryBuilder getSelectionInventory(Player player)
    {
        List<BingoTeam> sorted = getSortedTeams();
        
        // Rounds the slot count up to a multiple of nine, as chest rows need. For example, 9 teams
        // give 9 slots, 10 teams give (1+1)*9 = 18, and 0 teams give 0.
        int invSize = sorted.size() % 9 == 0 ? sorted.size() : (sorted.size() / 9 + 1) * 9;
        
        InventoryBuilder inventoryBuilder = new InventoryBuilder(new BingoTeamInventoryHolder(), invSize, "Team Selection");
        
        for(int i = 0; i < sorted.size(); i++)
        {
            BingoTeam current = sorted.get(i);
            // The glint marks the team the viewer currently belongs to.
            inventoryBuilder.setItem(i, current.getIcon().setEnchantmentGlint(current.players.contains(player.getUniqueId())).setClickHandler(event ->
            {
                // The full check comes first, so clicking your own team while it is full only
                // shows the message. Otherwise the player leaves any current team and then joins,
                // which for their own team means being removed and re-added.
                if(current.isFull())
                {
                    BingoUtils.sendMessage(event.getWhoClicked(), IChatBaseComponent.a("team.full", "This team is full!").a(EnumChatFormat.m), true);
                    ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 0.75f);
                }
                else
                {
                    getTeam(event.getWhoClicked().getUniqueId()).ifPresent(team -> team.removePlayer(event.getWhoClicked()));
                    current.addPlayer(event.getWhoClicked());
                    // Closing first means the clicker's top inventory no longer has the selection
                    // holder, so updateInventory reopens the menu only for other viewers.
                    event.getWhoClicked().closeInventory();
                    updateInventory();
                    BingoUtils.sendMessage(event.getWhoClicked(), IChatBaseComponent.a("team.joined", "You joined team " + CraftChatMessage.fromComponent(current.getName()), new Object[]{current.getName()}).a(EnumChatFormat.h), true);
                    ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                }
            }).build());
        }
        
        return inventoryBuilder.normal();
    }
    
    /**
     * Reopens a freshly built menu for each online player whose open top inventory belongs to
     * BingoTeamInventoryHolder. This way the bed lore and glint reflect the new membership. The
     * null checks skip players with no matching view.
     */
    private static void updateInventory()
    {
        for(Player player : Bukkit.getOnlinePlayers())
        {
            if(player.getOpenInventory() == null)
                continue;
            if(player.getOpenInventory().getTopInventory() == null)
                continue;
            if(player.getOpenInventory().getTopInventory().getHolder() == null)
                continue;
            if(player.getOpenInventory().getTopInventory().getHolder() instanceof BingoTeamInventoryHolder)
                getSelectionInventory(player).openAsNMS(player, IChatBaseComponent.a("options.teamSelection.title", "Team Selection"));
        }
    }
    
    public static LinkedList<BingoTeam> getSortedTeams()
    {
        // Sorts by id in ascending order into a new list, so callers can change the result without
        // touching teams.
        return new LinkedList<>(teams.stream().sorted(Comparator.comparingInt(value -> value.id)).toList());
    }
    
    public static void addPlayerToSpectator(HumanEntity player)
    {
        // Only puts the player on the scoreboard team entry named team0 for every online viewer.
        // The player is not removed from any BingoTeam's member set.
        Bukkit.getOnlinePlayers().forEach(online -> new NMSScoreboardBuilder(online).addPlayerToTeamByEntry((Player) player, "team0"));
    }
    
    public int getId()
    {
        return id;
    }
    
    public ChatColor getColor()
    {
        return color;
    }
    
    public IChatMutableComponent getName()
    {
        return BingoUtils.createComponent(getNameAsString());
    }
    
    public String getNameAsString()
    {
        // Doubles as the scoreboard team name in addPlayer and removePlayer. For team 3 it is the
        // color code followed by "#3".
        return color + "#" + id;
    }
    
    public Inventory getBackpack()
    {
        return backpack;
    }
    
    public ItemBuilder getIcon()
    {
        // The bed type is the converted color name plus "_BED", for example RED gives RED_BED.
        // Material.valueOf throws IllegalArgumentException if no such constant exists.
        ItemBuilder itemBuilder = new ItemBuilder(Material.valueOf(ColorConverter.getColor(color).name() + "_BED")).setName(getName());
        
        List<IChatBaseComponent> lore = new ArrayList<>();
        
        // Adds one lore line per member, then " --- " placeholders up to the team size setting.
        // With a setting of 4 and one member, the lore shows one name and three placeholders. With
        // more members than the setting, no placeholders are added.
        for(UUID uuid : players)
            lore.add(IChatBaseComponent.b(Bukkit.getPlayer(uuid).getName()).a(text -> text.a(EnumChatFormat.h).b(false)));
        
        for(int i = lore.size(); i < BingoSetting.getSetting(PlayerPerTeamSetting.class).getValue(); i++)
            lore.add(IChatBaseComponent.b(" --- ").a(text -> text.a(EnumChatFormat.h).b(false)));
        
        return itemBuilder.setLore(lore.toArray(IChatBaseComponent[]::new));
    }
    
    public boolean isFull()
    {
        // The team is full once the member count reaches the setting, also after it was lowered.
        return players.size() >= BingoSetting.getSetting(PlayerPerTeamSetting.class).getValue();
    }
    
    /**
     * The member set changes first; then each currently online player's scoreboard gets this
     * player added to the team named by getNameAsString.
     */
    public void addPlayer(HumanEntity player)
    {
        players.add(player.getUniqueId());
        Bukkit.getOnlinePlayers().forEach(online -> new NMSScoreboardBuilder(online).addPlayerToTeam((Player) player, getNameAsString()));
    }
    
    public void removePlayer(HumanEntity player)
    {
        players.remove(player.getUniqueId());
        Bukkit.getOnlinePlayers().forEach(online -> new NMSScoreboardBuilder(online).removePlayerFromTeam((Player) player, getNameAsString()));
    }
    
    public void foundBingoItem(BingoObject<?> bingoObject)
    {
        collectedObjects.add(bingoObject);
    }
    
    public boolean hasFoundBingoItem(BingoObject<?> bingoObject)
    {
        return collectedObjects.contains(bingoObject);
    }
    
    public Set<BingoObject<?>> getMissingBingoItems()
    {
        return BingoObject.getSelectedObjects().stream().filter(bingoObject -> !collectedObjects.contains(bingoObject)).collect(Collectors.toSet());
    }
    
    /**
     * Covers every online member and every advancement object. If the team has no stored progress
     * for an advancement, the member's own progress object is stored. Otherwise only the criteria
     * counts are compared, and the side with more awards its criteria to the other. Example:
     * stored 2 of 5 and member 3 of 5 means the member's three criteria are awarded to the stored
     * progress. Equal counts leave both unchanged.
     */
    public void updateAdvancementProgresses()
    {
        getPlayers().stream().map(Bukkit::getOfflinePlayer).filter(OfflinePlayer::isOnline).forEach(player ->
        {
            BingoObject.getBingoObjects(BingoObject.BingoAdvancement.class).forEach(bingoAdvancement ->
            {
                AdvancementProgress progress = player.getPlayer().getAdvancementProgress(bingoAdvancement.getObject());
                
                advancementProgresses.stream().filter(advancementProgress -> advancementProgress.getAdvancement().equals(progress.getAdvancement())).findFirst().ifPresentOrElse(advancementProgress ->
                {
                    if(advancementProgress.getAwardedCriteria().size() > progress.getAwardedCriteria().size())
                        advancementProgress.getAwardedCriteria().forEach(progress::awardCriteria);
                    else if(advancementProgress.getAwardedCriteria().size() < progress.getAwardedCriteria().size())
                        progress.getAwardedCriteria().forEach(advancementProgress::awardCriteria);
                }, () -> advancementProgresses.add(progress));
            });
        });
    }
    
    /**
     * Builds one item per selected object, in getSelectedObjects order. A found object becomes a
     * glinting lime pane with the object's display name and no click handler. A missing object
     * keeps its icon and gets lore: the advancement description if it has one, then "> " and the
     * type name. Advancements with several criteria add a count from advancementProgresses, or 0
     * if none is stored; for example 1 of 3 criteria shows " (1/3)". Craftable items add a recipe
     * hint. A skip hint always comes last.
     */
    public LinkedList<ItemStack> getBingoItems()
    {
        return BingoObject.getSelectedObjects().stream().map(bingoObject ->
        {
            if(bingoObject.hasFound(this))
                return new ItemBuilder(Material.LIME_STAINED_GLASS_PANE).setEnchantmentGlint(true).setName(bingoObject.asDisplayIcon().getItemMeta().getDisplayName()).clearAttributes().hideToolTip().build();
            
            IChatMutableComponent preLore = null;
            
            if(bingoObject instanceof BingoObject.BingoAdvancement bingoAdvancement)
                preLore = IChatBaseComponent.a("advancements." + bingoAdvancement.object.getKey().getKey().replace("/", ".") + ".description", bingoAdvancement.object.getDisplay().getDescription());
            
            IChatBaseComponent lore = IChatBaseComponent.b("> ")
                    .b(BingoObject.getName(bingoObject.getClass())).a(EnumChatFormat.h)
                    .b(IChatBaseComponent.b(bingoObject instanceof BingoObject.BingoAdvancement bingoAdvancement && bingoAdvancement.object.getCriteria().size() > 1 ? " (" + advancementProgresses.stream().filter(advancementProgress -> advancementProgress.getAdvancement().equals(bingoAdvancement.object)).map(advancementProgress -> advancementProgress.getAwardedCriteria().size()).findFirst().orElse(0) + "/" + bingoAdvancement.object.getCriteria().size() + ")" : "")
                    .b(bingoObject instanceof BingoObject.BingoItem bingoItem ? new RecipeInventory(bingoItem.object.getType()).isCraftable() ? IChatBaseComponent.b(" (").a(style -> style.a(EnumChatFormat.h).b(true)).b(IChatBaseComponent.a("bingo.item.recipe.found", "Click to view Recipe")).b(IChatBaseComponent.b(")")) : IChatBaseComponent.i() : IChatBaseComponent.i()));
            
            IChatBaseComponent skipItemLore = IChatBaseComponent.b("Shift + Right-Click to vote skip").a(style -> style.a(EnumChatFormat.h).b(true));
            
            // With a description, the lore runs description, blank line, type line, skip hint;
            // without one it is just the type line and the skip hint.
            return new ItemBuilder(bingoObject.asDisplayIcon()).setLore(preLore == null ? new IChatBaseComponent[]{lore, skipItemLore} : new IChatBaseComponent[]{preLore, IChatBaseComponent.i(), lore, skipItemLore}).setClickHandler(event ->
            {
                // Cancelled first, so the board item can never be taken, whichever branch follows.
                event.setCancelled(true);
                
                // A shift right-click is a skip vote. It does nothing for a player without a team.
                // It is refused if any team has already found the object, or if this team already
                // voted. Otherwise it messages the clicker, broadcasts to the server, records the
                // vote and closes the menu.
                if(event.getClick().isShiftClick() && event.getClick().isRightClick())
                {
                    Optional<BingoTeam> team = getTeam(event.getWhoClicked().getUniqueId());
                    if(team.isEmpty())
                        return;
                    
                    if(teams.stream().anyMatch(bingoTeam -> bingoTeam.hasFoundBingoItem(bingoObject)))
                    {
                        BingoUtils.sendMessage(event.getWhoClicked(), IChatBaseComponent.b("This object cannot be skipped because a team has already found it!").a(style -> style.a(EnumChatFormat.m)), true);
                        return;
                    }
                    
                    if(BingoUtils.voteManager.hasVoted(team.get(), bingoObject))
                    {
                        BingoUtils.sendMessage(event.getWhoClicked(), IChatBaseComponent.b("Your team has already voted to skip this object!").a(style -> style.a(EnumChatFormat.m)), true);
                        return;
                    }
                    
                    BingoUtils.sendMessage(event.getWhoClicked(), IChatBaseComponent.b("Your team has voted to skip ").a(style -> style.a(EnumChatFormat.h)).b(bingoObject.getName().a(style -> style.a(EnumChatFormat.j))), true);
                    
                    // The vote count is read before addVote runs, so this team's vote is added to
                    // it for the broadcast.
                    IChatBaseComponent message = IChatBaseComponent.b("[").a(style -> style.a(EnumChatFormat.i)).b(team.get().getName().b(IChatBaseComponent.b("]").a(style -> style.a(EnumChatFormat.i)).b(IChatBaseComponent.b(" has voted to skip ").a(style -> style.a(EnumChatFormat.h)).b(bingoObject.getName().a(style -> style.a(EnumChatFormat.j)).b(IChatBaseComponent.b(" (").a(style -> style.a(EnumChatFormat.i)).b(IChatBaseComponent.b(String.valueOf(BingoUtils.voteManager.getVoteCount(bingoObject) + 1)).a(style -> style.a(EnumChatFormat.k)).b(IChatBaseComponent.b("/").a(style -> style.a(EnumChatFormat.h)).b(IChatBaseComponent.b(String.valueOf(BingoUtils.voteManager.neededVotes())).a(style -> style.a(EnumChatFormat.m)).b(IChatBaseComponent.b(")").a(style -> style.a(EnumChatFormat.i)))))))))));
                    IChatMutableComponent prefix = IChatBaseComponent.b("[").a(EnumChatFormat.i).b(Main.bingoPrefixComponent.f().b(IChatBaseComponent.b("] ").a(EnumChatFormat.i)));
                    
                    ((CraftServer) Bukkit.getServer()).getHandle().broadcastMessage(new IChatBaseComponent[]{prefix.b(message)});
                    // Recorded only after the broadcast.
                    BingoUtils.voteManager.addVote(team.get(), Var.unsafeCast(bingoObject));
                    event.getWhoClicked().closeInventory();
                    
                    return;
                }
                
                // Any other click opens the recipe view for the clicked item's material. If open
                // returns false, the same "cannot be crafted" message is also sent to the player.
                IChatBaseComponent component = IChatBaseComponent.a("bingo.item.recipe.none", "Item cannot be crafted!").a(EnumChatFormat.m);
                if(!new RecipeInventory(event.getCurrentItem().getType()).setNotFoundMessage(component).open((Player) event.getWhoClicked()))
                    BingoUtils.sendMessage(event.getWhoClicked(), component, true);
            }).build();
        }).collect(Collectors.toCollection(LinkedList::new));
    }
    
    public Set<UUID> getPlayers()
    {
        return players;
    }
    
    /**
     * Acts only as a marker, letting updateInventory recognize team selection menus with
     * instanceof.
     */
    public static class BingoTeamInventoryHolder implements InventoryHolder
    {
        @NotNull
        @Override
        public Inventory getInventory()
        {
            return null;
        }
    }
}
