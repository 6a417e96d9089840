// Stand-in for Bukkit's Villager; CraftVillager implements it.
package org.bukkit.entity;

public interface Villager extends LivingEntity {
    enum Profession { NONE, TOOLSMITH }

    Profession getProfession();
    void setProfession(Profession profession);
}
