/*
 * Shows a fixed four-page guide when the manual is used. On the server, each use builds a fresh
 * written book, swaps it into the hand just long enough for the ServerPlayer to open it, and then
 * puts the manual back. Pages are chains of MutableComponents built with three style helpers. Each
 * page is serialized to a JSON string and stored in the book tag's pages list, alongside a title
 * and an author.
 */
package com.solmezo.alchemicaldagger.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RitualManualItem extends Item {
    /**
     * Font id used only by ritual(); headings and mottos render in it, while body and emphasis
     * text keep the default font.
     */
    private static final ResourceLocation RITUAL_FONT = ResourceLocation.fromNamespaceAndPath("alchemicaldagger",
            "ritual");

    /**
     * One colour per text role on the pages; the helpers below take one of these for every run of
     * text.
     */
    private static final TextColor COLOR_TITLE = TextColor.m_131266_(0xF5E9FF);
    private static final TextColor COLOR_RULE = TextColor.m_131266_(0xA47CDD);
    private static final TextColor COLOR_BODY = TextColor.m_131266_(0xD7C8F4);
    private static final TextColor COLOR_ACCENT = TextColor.m_131266_(0xCFE9D7);
    private static final TextColor COLOR_TEAL = TextColor.m_131266_(0x7DD7BF);
    private static final TextColor COLOR_GOLD = TextColor.m_131266_(0xFFF0C6);
    private static final TextColor COLOR_MUTE = TextColor.m_131266_(0x7E6B86);
    private static final TextColor COLOR_MOTTO = TextColor.m_131266_(0xB692E8);

    public RitualManualItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack manual = player.m_21120_(hand);
        // Only the server-side player opens the book; on the client the call just returns the
        // result below.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Briefly put a written book in the hand so the book screen can open, then restore the manual.
            ItemStack book = createBook();
            // The held stack is copied before the swap, and that copy is put back after m_6986_
            // runs, so the hand ends up holding the manual again.
            ItemStack original = player.m_21120_(hand).m_41777_();
            player.m_21008_(hand, book);
            serverPlayer.m_6986_(book, hand);
            player.m_21008_(hand, original);
        }
        // Returns the manual, not the temporary book, on both sides.
        return InteractionResultHolder.m_19092_(manual, level.f_46443_);
    }

    private ItemStack createBook() {
        // The book is rebuilt on every use, so nothing is stored on the manual and the pages
        // always read the same.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = new CompoundTag();
        // Title and author are plain strings, while each page is a JSON component string held in
        // its own StringTag.
        tag.m_128359_("title", "Ritual Codex");
        tag.m_128359_("author", "Altar Keeper");
        ListTag pages = new ListTag();

        // Each page follows the same layout: a bold ritual-font heading, a ritual-font dash rule,
        // then body lines, with separate newline components as line breaks.
        MutableComponent page1 = Component.m_237119_()
                .m_7220_(ritual("RITUAL CODEX", COLOR_TITLE, true))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(ritual("----------------", COLOR_RULE, false))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(ritual("ALCHEMICAL DAGGER", COLOR_ACCENT, false))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(body("A guide to the ritual altar,", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("upgrades, and conversion.", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(ritual("STEEL REMEMBERS", COLOR_MOTTO, false))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(ritual("ALCHEMY AWAKENS", COLOR_MOTTO, false));
        pages.add(page(page1));

        MutableComponent page2 = Component.m_237119_()
                .m_7220_(ritual("ALTAR FORMATION", COLOR_TITLE, true))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(ritual("---------------", COLOR_RULE, false))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(body("Place the altar on a ", COLOR_BODY))
                .m_7220_(emph("DIAMOND BLOCK", COLOR_TEAL))
                .m_7220_(body(".", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("Ring the base with ", COLOR_BODY))
                .m_7220_(emph("OBSIDIAN", COLOR_MUTE))
                .m_7220_(body(" on N/S/E/W.", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("Set ", COLOR_BODY))
                .m_7220_(emph("GOLD BLOCKS", COLOR_GOLD))
                .m_7220_(body(" on the corners.", COLOR_BODY));
        pages.add(page(page2));

        // The tier ladder in this text matches getMaxMultiplier in the dagger, which shifts 4 left
        // by the tier from 0 to 6.
        MutableComponent page3 = Component.m_237119_()
                .m_7220_(ritual("UPGRADES", COLOR_TITLE, true))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(ritual("--------", COLOR_RULE, false))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(body("Insert the ", COLOR_BODY))
                .m_7220_(emph("DAGGER", COLOR_ACCENT))
                .m_7220_(body(" with a ", COLOR_BODY))
                .m_7220_(emph("CATALYST", COLOR_TEAL))
                .m_7220_(body(".", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("Press ", COLOR_BODY))
                .m_7220_(emph("UPGRADE", COLOR_GOLD))
                .m_7220_(body(" when ready.", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(emph("TIERS:", COLOR_ACCENT))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("x4 -> x8 -> x16 -> x32", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("x64 -> x128 -> x256", COLOR_BODY));
        pages.add(page(page3));

        // Tier VI here matches MAX_TIER in the dagger, the point where isConversionUnlocked first
        // returns true.
        MutableComponent page4 = Component.m_237119_()
                .m_7220_(ritual("CONVERSION", COLOR_TITLE, true))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(ritual("----------", COLOR_RULE, false))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(body("At ", COLOR_BODY))
                .m_7220_(emph("TIER VI", COLOR_ACCENT))
                .m_7220_(body(", place a ", COLOR_BODY))
                .m_7220_(emph("TARGET ITEM", COLOR_TEAL))
                .m_7220_(body(" in the altar.", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("Press ", COLOR_BODY))
                .m_7220_(emph("SET TARGET", COLOR_GOLD))
                .m_7220_(body(" to bind it.", COLOR_BODY))
                .m_7220_(Component.m_237113_("\n\n"))
                .m_7220_(emph("VALUE RULES:", COLOR_ACCENT))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(body("config/alchemicaldagger_values.json", COLOR_TEAL));
        pages.add(page(page4));

        // The pages list is attached only after all four pages are added, and the finished tag is
        // then set on the book.
        tag.m_128365_("pages", pages);
        book.m_41751_(tag);
        return book;
    }

    private static StringTag page(Component component) {
        // Serializes the whole component tree, styles included, into one JSON string for the page.
        return StringTag.m_129297_(Component.Serializer.m_130703_(component));
    }

    private static MutableComponent ritual(String text, TextColor color, boolean bold) {
        // Starts from the empty style and adds the ritual font and colour; bold is added only when
        // requested, which the headings do.
        Style style = Style.f_131099_.m_131150_(RITUAL_FONT).m_131148_(color);
        if (bold) {
            style = style.m_131136_(true);
        }
        return Component.m_237113_(text).m_6270_(style);
    }

    private static MutableComponent body(String text, TextColor color) {
        // Keeps the default font and sets only the colour.
        return Component.m_237113_(text).m_6270_(Style.f_131099_.m_131148_(color));
    }

    private static MutableComponent emph(String text, TextColor color) {
        // Keeps the default font with colour plus bold, for key terms set inside body lines.
        return Component.m_237113_(text).m_6270_(Style.f_131099_.m_131148_(color).m_131136_(true));
    }
}
