/*
 * Cuts a list into consecutive chunks of at most sizeOfSubList elements, kept in order; a null
 * list yields an empty result.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import java.util.ArrayList;
import java.util.List;

public class ListSplitter<E> {

    private List<E> list;
    private Integer sizeOfSubList;

    public ListSplitter(List<E> list, Integer sizeOfSubList) {
        this.list = list;
        this.sizeOfSubList = sizeOfSubList;
    }

    /**
     * Each chunk is a subList view of the original, so changes to the source list show through.
     * For 100 elements and size 42, the chunks span 0-42, 42-84 and 84-100.
     */
    public List<List<E>> split() {
        int initialIndex = 0;
        int finalIndex = sizeOfSubList;
        List<List<E>> group = new ArrayList<List<E>>();
        while (list != null && initialIndex <= list.size()) {
            finalIndex = finalIndex > list.size() ? list.size() : finalIndex;
            group.add(list.subList(initialIndex, finalIndex));
            initialIndex += sizeOfSubList;
            finalIndex += sizeOfSubList;
        }
        return group;
    }

}
