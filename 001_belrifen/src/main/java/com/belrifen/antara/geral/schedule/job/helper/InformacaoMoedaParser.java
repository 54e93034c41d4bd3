/*
 * Turns downloaded text lines into currency DTOs, one per line, reading the code and the buy and
 * sell rates from fixed positions of a semicolon-separated layout.
 */
package com.belrifen.antara.geral.schedule.job.helper;

import com.belrifen.antara.geral.schedule.job.dto.InformacaoMoedaDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class InformacaoMoedaParser {


    public static InformacaoMoedaParser create() {
        return new InformacaoMoedaParser();
    }

    public List<InformacaoMoedaDto> parse(List<String> fileContent) {
        List<InformacaoMoedaDto> result = new ArrayList<InformacaoMoedaDto>();
        for (String lineValue : fileContent) {
            // Needs at least six fields. String.split drops trailing empty fields, so a line such
            // as "a;b;c;USD;5,1;" yields only five elements and throws
            // ArrayIndexOutOfBoundsException.
            String[] split = lineValue.split(";");

            InformacaoMoedaDto dto = new InformacaoMoedaDto();

            dto.setCodigo(split[3]);
            dto.setVlTaxaCompra(transformToDouble(split[4]));
            dto.setVlTaxaVenda(transformToDouble(split[5]));

            result.add(dto);
        }

        return result;
    }

    /**
     * Accepts a comma decimal, so "5,25" becomes 5.25; blank or unparsable text gives 0.0 and
     * never null.
     */
    private Double transformToDouble(String value) {
        if (StringUtils.isNotBlank(value)) {
            try {
                return Double.valueOf(value.replace(",", "."));
            } catch (Exception erro) {
                // unparsable values fall back to zero
            }
        }

        return 0D;
    }
}
