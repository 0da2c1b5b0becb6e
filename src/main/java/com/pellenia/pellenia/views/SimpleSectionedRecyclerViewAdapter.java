/*
 * Base adapter that flattens a list of sections, each a header followed by its models, into one
 * range of RecyclerView positions. Every position lookup walks the sections in order. It subtracts
 * one for each header and then the section's size until the position lands on a header or an
 * element. Subclasses receive the section index plus either the header or the element index and
 * model. They supply the view holders, the element view types and, if wanted, stable ids. The
 * section methods change the list without notifying RecyclerView.
 */
package com.pellenia.pellenia.views;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleSectionedRecyclerViewAdapter<H, I, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<Section> sections = new ArrayList<>();

    public void addSection(int headerViewType, H header, List<I> models) {
        addSection(new Section(headerViewType, header, models));
    }

    protected void addSection(Section section) {
        sections.add(section);
    }

    protected void clearSections() {
        sections.clear();
    }

    protected void removeSection(Section section) {
        sections.remove(section);
    }

    /**
     * Take sections A (2 models) and B (1 model): position 0 is header A, 1 is A[0], 2 is A[1], 3
     * is header B and 4 is B[0]. For position 4, A's header takes 1 and leaves 3, and A's models
     * take 2 and leave 1. B's header then takes 1 and leaves 0, which is below B's size, so the
     * result is element 0 of B. Header types and element types reach onCreateViewHolder as the
     * same int, so their values must not overlap.
     */
    @Override
    public int getItemViewType(int position) {
        int globalPosition = position;
        for (Section section : sections) {
            if(globalPosition == 0){
                return section.getHeaderViewType();
            } else {
                globalPosition -= 1;
            }
            if(globalPosition < section.sectionSize()){
                return getSectionItemViewType(sections.indexOf(section), globalPosition);
            } else {
                globalPosition -= section.sectionSize();
            }
        }
        // A position past the last section falls back to the default view type.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        int globalPosition = position;
        for (Section section : sections) {
            if(globalPosition == 0){
                return getItemId(sections.indexOf(section), section.getHeader());
            } else {
                globalPosition -= 1;
            }
            if(globalPosition < section.sectionSize()){
                return getItemId(sections.indexOf(section), globalPosition,
                        section.getModel(globalPosition));
            } else {
                globalPosition -= section.sectionSize();
            }
        }
        // Positions past the end get NO_ID.
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int globalPosition = position;
        for (Section section : sections) {
            if(globalPosition == 0){
                onBindHeaderViewHolder(holder, sections.indexOf(section), section.getHeader());
                return;
            } else {
                globalPosition -= 1;
            }
            if(globalPosition < section.sectionSize()){
                onBindSectionElementViewHolder(holder, sections.indexOf(section), globalPosition,
                        section.getModel(globalPosition));
                return;
            } else {
                globalPosition -= section.sectionSize();
            }
        }
    }

    /**
     * Each section takes one position for its header plus one per model, so an empty section still
     * takes one position. For the example sections the total is 2 + 3 = 5.
     */
    @Override
    public int getItemCount() {
        int total = sections.size();
        for (Section section : sections) {
            total += section.sectionSize();
        }
        return total;
    }

    public abstract void onBindHeaderViewHolder(VH holder, int sectionIndex, H header);
    protected abstract void onBindSectionElementViewHolder(VH holder, int sectionIndex, int elementIndex, I model);
    public abstract int getSectionItemViewType(int sectionIndex, int elementIndex);
    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Both id hooks return NO_ID unless a subclass overrides them to give real ids.
     */
    public long getItemId(int sectionIndex, H header) {
        return RecyclerView.NO_ID;
    }

    public long getItemId(int sectionIndex, int modelIndex, I model) {
        return RecyclerView.NO_ID;
    }

    protected class Section {

        /**
         * The list is stored by reference, not copied, so changes to the caller's list change this
         * section's size and the adapter's count.
         */
        protected final List<I> models;
        private final int headerViewType;
        private final H header;

        public Section(int headerViewType, H header, List<I> models) {
            this.headerViewType = headerViewType;
            this.models = models;
            this.header = header;
        }

        public int sectionSize() {
            return models.size();
        }

        public int getHeaderViewType() {
            return headerViewType;
        }

        public I getModel(int elementIndex) {
            return models.get(elementIndex);
        }

        public H getHeader() {
            return header;
        }

        public List<I> getModels() {
            return models;
        }
    }
}
