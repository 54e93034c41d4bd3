/*
 * Maps Long values to and from XStream text nodes, writing the decimal string of the value and
 * reading it back with Long.parseLong.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.converter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.basic.LongConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamLongConverter extends LongConverter implements Converter {

    @Override
    public boolean canConvert(Class type) {
        return super.canConvert(type);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        Long number = (Long) source;
        writer.setValue(String.valueOf(number));
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Long.parseLong throws NumberFormatException on empty or non-numeric text, and the
        // primitive result is autoboxed to Long.
        return Long.parseLong(reader.getValue());
    }
}
