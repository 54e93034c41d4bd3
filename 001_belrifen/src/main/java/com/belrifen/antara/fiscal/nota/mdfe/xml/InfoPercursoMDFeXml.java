/*
 * Renders one infPercurso element naming a single federative unit of the route, read from the
 * given UfPercurso at construction; the ${UFPer} placeholder matches the field name, including its
 * capitalisation.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.UfPercurso;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class InfoPercursoMDFeXml implements MDFeXML {

    protected String UFPer;

    public InfoPercursoMDFeXml(UfPercurso ufPercurso) {
        this.UFPer = ufPercurso.getUnidadeFederativa().getCdUnidadeFederativa();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<infPercurso>");
        parser.tag("<UFPer>${UFPer}</UFPer>");
        parser.tag("</infPercurso>");
        return parser.parse(this);
    }
}
