/*
 * A lookup table from a FileCategory ordinal to a switch branch number, filled once in a static
 * initializer. It is sized from values(), so every category has a slot.
 */
package storage;

import category.FileCategory;

/**
 * Switch map of GuidCleanClickListener: the branch of each category, in the order of the
 * adapter's switch (1 DOC, 2 AUDIO, 3 EMOJ, 4 VIDEO, 5 PIC). Other categories stay 0.
 */
final class CategorySwitchMap {
    static final int[] $SwitchMap$category$FileCategory = new int[FileCategory.values().length];

    static {
        // Indexing by ordinal keeps the branches right even if FileCategory constants are
        // reordered, since the table is built from the current ordinals when the class loads.
        $SwitchMap$category$FileCategory[FileCategory.DOC.ordinal()] = 1;
        $SwitchMap$category$FileCategory[FileCategory.AUDIO.ordinal()] = 2;
        $SwitchMap$category$FileCategory[FileCategory.EMOJ.ordinal()] = 3;
        $SwitchMap$category$FileCategory[FileCategory.VIDEO.ordinal()] = 4;
        $SwitchMap$category$FileCategory[FileCategory.PIC.ordinal()] = 5;
    }
}
