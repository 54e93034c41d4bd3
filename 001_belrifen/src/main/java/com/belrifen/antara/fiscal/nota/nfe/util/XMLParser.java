/*
 * Builds an XML fragment from template lines registered through chained tag and opt calls,
 * rendering each against one bean. Registration order is output order; blank results are skipped
 * and each kept line ends in a newline.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class XMLParser {

    private List<XMLStructure> xmlStructures = new ArrayList<XMLStructure>();

    public String parse(Object object) {
        StringBuilder xml = new StringBuilder();

        for (XMLStructure structure : xmlStructures) {
            String result = structure.evaluate(object);
            if (StringUtils.isNotBlank(result)) {
                // A result already ending in a newline is not given a second one.
                xml.append(result + (result.endsWith("\n") ? "" : "\n"));
            }

        }

        return xml.toString();
    }

    public XMLParser tag(String struct, Replacer replacer) {
        // Templates without ${ become constant SimpleStructure lines.
        if (struct.contains("${")) {
            xmlStructures.add(new PropertyValueStructure(struct, replacer));
        } else {
            xmlStructures.add(new SimpleStructure(struct));
        }

        return this;
    }

    public XMLParser tag(String struct) {
        return tag(struct, new SimpleReplacer());
    }

    /**
     * opt variants wrap the replacer in OptionalReplacer, so a null or blank field removes the
     * line.
     */
    public XMLParser opt(String struct) {
        xmlStructures.add(
                new PropertyValueStructure(struct, new OptionalReplacer(new SimpleReplacer())));
        return this;
    }

    /**
     * FormatReplacer sits inside OptionalReplacer here, so formatting only sees non-blank values.
     */
    public XMLParser opt(String struct, int decimals) {
        xmlStructures.add(
                new PropertyValueStructure(struct,
                        new OptionalReplacer(new FormatReplacer(new SimpleReplacer(), decimals))));

        return this;
    }

    /**
     * There is no null guard here, so the field must hold a number when parse runs.
     */
    public XMLParser tag(String struct, int decimals) {
        xmlStructures.add(
                new PropertyValueStructure(struct,new FormatReplacer(new SimpleReplacer(), decimals)));

        return this;
    }

    public XMLParser opt(String struct, Replacer replacer) {
        xmlStructures.add(
                new PropertyValueStructure(struct, new OptionalReplacer(replacer)));
        return this;
    }
}
