// Stand-in for CraftBukkit's CraftVillager.
package org.bukkit.craftbukkit.v1_21_R5.entity;

import org.bukkit.Location;
import org.bukkit.entity.*;

public class CraftVillager extends CraftLivingEntity implements Villager {
    private Profession profession = Profession.NONE;

    public CraftVillager(Location location) { super(location, EntityType.VILLAGER); }

    public Profession getProfession() { return profession; }
    public void setProfession(Profession profession) { this.profession = profession; }
}
