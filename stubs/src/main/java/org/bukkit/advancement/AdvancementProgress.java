// Stand-in for Bukkit's AdvancementProgress: one player's awarded criteria.
package org.bukkit.advancement;

import java.util.*;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> awarded = new LinkedHashSet<>();
    private org.bukkit.entity.Player player;

    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }
    public AdvancementProgress(Advancement advancement, org.bukkit.entity.Player player) { this(advancement); this.player = player; }

    public Advancement getAdvancement() { return advancement; }
    public boolean isDone() { return awarded.containsAll(advancement.getCriteria()); }
    public boolean awardCriteria(String criterion) {
        boolean added = advancement.getCriteria().contains(criterion) && awarded.add(criterion);
        // On completion this stub shows only a toast, with no PlayerAdvancementDoneEvent and no
        // chat announcement, unlike CraftBukkit.
        if (added && isDone() && player != null && advancement.getDisplay() instanceof org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancementDisplay d && d.getHandle().h())
            standin.StandIn.show(player.getName(), "toast", d.getTitle());
        return added;
    }
    public boolean revokeCriteria(String criterion) { return awarded.remove(criterion); }
    public Collection<String> getAwardedCriteria() { return new ArrayList<>(awarded); }
    public Collection<String> getRemainingCriteria() {
        Collection<String> rest = new ArrayList<>(advancement.getCriteria());
        rest.removeAll(awarded);
        return rest;
    }
}
