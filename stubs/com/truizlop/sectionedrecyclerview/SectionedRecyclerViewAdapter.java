// Stand-in for the SectionedRecyclerView library (com.truizlop.sectionedrecyclerview), written from this app's calls.
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows are laid out section by section: a header, the section's items, then a
 * footer if the section has one. Subclasses describe the sections through the hooks below; the
 * adapter maps every row position to its section and its index within the section.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private boolean[] isHeader;
    private boolean[] isFooter;
    private int count;
    /** The mapping is rebuilt on first use after any data change. */
    private boolean indicesValid;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                indicesValid = false;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                indicesValid = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                indicesValid = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                indicesValid = false;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                indicesValid = false;
            }
        });
    }

    private void setupIndices() {
        if (indicesValid) {
            return;
        }
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            sectionForPosition[index] = s;
            isHeader[index] = true;
            index++;
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                sectionForPosition[index] = s;
                positionWithinSection[index] = i;
                index++;
            }
            if (hasFooterInSection(s)) {
                sectionForPosition[index] = s;
                isFooter[index] = true;
                index++;
            }
        }
        indicesValid = true;
    }

    /** Headers, items and footers of all sections. */
    @Override
    public int getItemCount() {
        setupIndices();
        return count;
    }

    /**
     * This stub always answers the three fixed constants. In the library, the header, item and
     * footer types come from hooks a subclass can override (getSectionHeaderViewType,
     * getSectionItemViewType, getSectionFooterViewType), and onCreateViewHolder tells them apart
     * through overridable checks, so a subclass here cannot add view types of its own.
     */
    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setupIndices();
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        setupIndices();
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        setupIndices();
        return isFooter[position];
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
