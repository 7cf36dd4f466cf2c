// Stand-in for Minecraft's ArmorStand (the host): a living stand that wears equipment in a pose.
package net.minecraft.world.entity.decoration;

import java.util.Arrays;

import net.minecraft.core.Rotations;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private static final String[] POSE_NAMES = {"Head", "Body", "LeftArm", "RightArm", "LeftLeg", "RightLeg"};
    private static final Rotations[] DEFAULT_POSES = {
            new Rotations(0.0F, 0.0F, 0.0F), new Rotations(0.0F, 0.0F, 0.0F), new Rotations(-10.0F, 0.0F, -10.0F),
            new Rotations(-15.0F, 0.0F, 10.0F), new Rotations(-1.0F, 0.0F, -1.0F), new Rotations(1.0F, 0.0F, 1.0F)};

    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private final Rotations[] poses = DEFAULT_POSES.clone();

    public ArmorStand(EntityType<? extends ArmorStand> p0, Level p1) {
        super(p0, p1);
    }
    /** getHeadPose */
    public Rotations m_31680_() {
        return poses[0];
    }
    /** getBodyPose */
    public Rotations m_31685_() {
        return poses[1];
    }
    /** getLeftArmPose */
    public Rotations m_31688_() {
        return poses[2];
    }
    /** getRightArmPose */
    public Rotations m_31689_() {
        return poses[3];
    }
    /** getLeftLegPose */
    public Rotations m_31691_() {
        return poses[4];
    }
    /** getRightLegPose */
    public Rotations m_31694_() {
        return poses[5];
    }
    public ItemStack m_6844_(EquipmentSlot p0) {
        return switch (p0) {
            case MAINHAND -> handItems[0];
            case OFFHAND -> handItems[1];
            default -> armorItems[p0.m_20749_()];
        };
    }
    /**
     * The stack is stored as given, without the equip checks and equip sound that Minecraft's
     * stand runs when a slot changes.
     */
    public void m_8061_(EquipmentSlot p0, ItemStack p1) {
        switch (p0) {
            case MAINHAND -> handItems[0] = p1;
            case OFFHAND -> handItems[1] = p1;
            default -> armorItems[p0.m_20749_()] = p1;
        }
    }
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }
    /** The four armor stacks, feet to head. */
    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(armorItems);
    }
    /** Equipment ("ArmorItems", "HandItems") and the posed parts ("Pose") beside the living data. */
    protected void m_7380_(CompoundTag p0) {
        super.m_7380_(p0);
        p0.m_128365_("ArmorItems", saveStacks(armorItems));
        p0.m_128365_("HandItems", saveStacks(handItems));
        CompoundTag pose = new CompoundTag();
        // All six parts are written, default or not. Minecraft's stand writes only the parts that
        // differ from the default pose, and also saves flags such as Small, ShowArms, NoBasePlate
        // and Marker, which this stub neither keeps nor saves.
        for (int i = 0; i < poses.length; i++) {
            ListTag angles = new ListTag();
            angles.add(FloatTag.m_128566_(poses[i].m_123156_()));
            angles.add(FloatTag.m_128566_(poses[i].m_123157_()));
            angles.add(FloatTag.m_128566_(poses[i].m_123158_()));
            pose.m_128365_(POSE_NAMES[i], angles);
        }
        p0.m_128365_("Pose", pose);
    }
    protected void m_7378_(CompoundTag p0) {
        super.m_7378_(p0);
        loadStacks(p0.m_128437_("ArmorItems", 10), armorItems);
        loadStacks(p0.m_128437_("HandItems", 10), handItems);
        CompoundTag pose = p0.m_128469_("Pose");
        for (int i = 0; i < poses.length; i++) {
            ListTag angles = pose.m_128437_(POSE_NAMES[i], 5);
            poses[i] = angles.size() == 3
                    ? new Rotations(angles.m_128775_(0), angles.m_128775_(1), angles.m_128775_(2))
                    : DEFAULT_POSES[i];
        }
    }

    private static ListTag saveStacks(ItemStack[] stacks) {
        ListTag list = new ListTag();
        for (ItemStack stack : stacks) {
            list.add(stack.m_41619_() ? new CompoundTag() : stack.m_41739_(new CompoundTag()));
        }
        return list;
    }

    private static void loadStacks(ListTag list, ItemStack[] stacks) {
        for (int i = 0; i < stacks.length; i++) {
            CompoundTag tag = i < list.size() ? list.m_128728_(i) : new CompoundTag();
            stacks[i] = tag.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
        }
    }
}
