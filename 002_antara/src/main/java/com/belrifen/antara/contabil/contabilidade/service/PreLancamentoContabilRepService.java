/*
 * Builds the rows of the pre-posting report. The DAO query returns the postings, and each is
 * wrapped in a report DTO, optionally tagged with the person name from its origin's client or
 * supplier note. Rows with a zero or negative value can then be dropped. The list is sorted by a
 * text key built from the filter's break settings. Both the person lookup and the person part of
 * the sort key depend on `ordenaPorPessoa` being SIM.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.PreLancamentoContabilRepDAO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamentoDTO;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilRepFilter;
import com.belrifen.antara.contabil.relatorio.PreLancamentoContabilReportDTO;
import com.belrifen.antara.enums.OrigemContabilOrigemSistema;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PreLancamentoContabilRepService {

    @Resource
    private PreLancamentoContabilRepDAO preLancamenoContabilRepDAO;

    public List<PreLancamentoContabilReportDTO> preLancamentoContabilReportList(PreLancamentoContabilRepFilter filter) throws AntaraException {
        List<PreLancamentoContabil> queryList = preLancamenoContabilRepDAO.reportQuery(filter);
        List<PreLancamentoContabilReportDTO> result = new ArrayList<>();
        List<OrigemPreLancamentoDTO> pessoas = new ArrayList<>();

        // The person lookup runs once per report for the distinct origin ids of the result, and is
        // skipped when the query returned nothing.
        if (CollectionsUtil.isNotEmpty(queryList) && SimNao.SIM.equals(filter.getOrdenaPorPessoa())) {
            Set<Integer> idsOrigensPreLancamentos = new HashSet<>();
            for (PreLancamentoContabil preLancamentoContabil : queryList) {
                idsOrigensPreLancamentos.add(preLancamentoContabil.getOrigemPreLancamento().getIdOrigemPreLancamento());
            }
            // Client and supplier people are merged into one list and searched the same way below.
            pessoas.addAll(preLancamenoContabilRepDAO.getPessoasNotasClientes(idsOrigensPreLancamentos));
            pessoas.addAll(preLancamenoContabilRepDAO.getPessoasNotasFornecedores(idsOrigensPreLancamentos));
        }

        for (PreLancamentoContabil preLancamentoContabil : queryList) {
            PreLancamentoContabilReportDTO dto = new PreLancamentoContabilReportDTO();
            dto.setPreLancamentoContabil(preLancamentoContabil);
            result.add(dto);

            if (SimNao.SIM.equals(filter.getOrdenaPorPessoa())){
                // Every row scans the whole people list. If several people share the origin id,
                // the last one in the list wins. `String.valueOf` turns a null company name into
                // the text "null".
                for (OrigemPreLancamentoDTO pessoa : pessoas) {
                    if (pessoa.getIdOrigemPreLancamento().equals(preLancamentoContabil.getOrigemPreLancamento().getIdOrigemPreLancamento())) {
                        dto.setPessoaNmFantasia(String.valueOf(pessoa.getNmRazaoSocial()));
                    }
                }
            }
        }

        // Compared with == because `SimNao` is an enum; any other value, null included, keeps
        // zero-value rows.
        if (filter.getVisualizarLancamentosZerados() == SimNao.NAO) {
            excluiPreLancComVlLancZero(result, filter.getIndiceEconomico());
        }

        ordenaResult(result, filter);

        return result;
    }

    /**
     * Rows are removed in place through the iterator, which avoids
     * ConcurrentModificationException. A posting with index entries is judged by its value in the
     * presentation index, and any other posting by its own value. A value of zero or below removes
     * the row, so negative values are dropped too.
     */
    private void excluiPreLancComVlLancZero(List<PreLancamentoContabilReportDTO> result, IndiceEconomico indiceEconomicoApresentacao) {
        Iterator<PreLancamentoContabilReportDTO> iterator = result.iterator();
        while (iterator.hasNext()) {
            PreLancamentoContabil preLancamentoContabil = iterator.next().getPreLancamentoContabil();
            if (preLancamentoContabil.getPreLancamentosContabeisIdx().size() > 0) {
                if (preLancamentoContabil.getIndexador(indiceEconomicoApresentacao).getVlLancamento() <= 0) {
                    iterator.remove();
                }
            } else if (preLancamentoContabil.getVlLancamento() <= 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Collections.sort is stable. The first pass orders by the built key. The second pass orders
     * entries of the same origin by sequence; entries of different origins are ordered by the
     * built key and then by origin id.
     */
    private void ordenaResult(List<PreLancamentoContabilReportDTO> result, final PreLancamentoContabilRepFilter filter) {
        // First pass: plain key order, with both keys rebuilt on every comparison.
        Collections.sort(result, new Comparator<PreLancamentoContabilReportDTO>() {
            @Override
            public int compare(PreLancamentoContabilReportDTO o1, PreLancamentoContabilReportDTO o2) {
                String str1 = montaStringCompare(o1, filter);
                String str2 = montaStringCompare(o2, filter);
                return str1.compareTo(str2);
            }
        });
        Collections.sort(result, new Comparator<PreLancamentoContabilReportDTO>() {
            @Override
            public int compare(PreLancamentoContabilReportDTO dto1, PreLancamentoContabilReportDTO dto2) {
                PreLancamentoContabil o1 = dto1.getPreLancamentoContabil();
                PreLancamentoContabil o2 = dto2.getPreLancamentoContabil();
                if (Objects.equals(o1.getOrigemPreLancamento().getIdOrigemPreLancamento(), o2.getOrigemPreLancamento().getIdOrigemPreLancamento())) {
                    // Sequence is compared as int values, and the key is not consulted for rows of
                    // one origin.
                    return Integer.compare(o1.getSqPreLancamentoContabil().intValue(), o2.getSqPreLancamentoContabil().intValue());
                } else {
                    int c = montaStringCompare(dto1, filter).compareTo(montaStringCompare(dto2, filter));
                    return c != 0 ? c : o1.getOrigemPreLancamento().getIdOrigemPreLancamento().compareTo(o2.getOrigemPreLancamento().getIdOrigemPreLancamento());
                }
            }
        });
    }

    /**
     * Fields are left-padded to fixed widths so that text comparison follows numeric order.
     * `NrLancamentoMes` 42 becomes "    42" and 123 becomes "   123", and since a space sorts
     * before a digit, 42 comes first.
     */
    private String montaStringCompare(PreLancamentoContabilReportDTO o1, PreLancamentoContabilRepFilter filter) {
        StringBuffer key = new StringBuffer();

        // If `dmQuebraOrigem` matches neither constant, or `dmQuebra` matches neither case, no
        // break fields are added and the key holds only the tail parts.
        if (OrigemContabilOrigemSistema.ORIGEM_CONTABIL.equals(filter.getDmQuebraOrigem())) {
            switch (filter.getDmQuebra()) {
                case DATA_LANCAMENTO_ORIGEM_SISTEMA:
                    // In ORIGEM_CONTABIL mode the two `dmQuebra` cases differ only in whether the
                    // date or the accounting origin comes first.
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getDtOrigPreLanc().toString(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getOrigemSistema().getOrigemContabil().getValue(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getNrLancamentoMes().toString(), 6, " "));
                    break;
                case ORIGEM_SISTEMA_DATA_LANCAMENTO:
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getOrigemSistema().getOrigemContabil().getValue(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getDtOrigPreLanc().toString(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getNrLancamentoMes().toString(), 6, " "));
                    break;
            }
        } else if (OrigemContabilOrigemSistema.ORIGEM_SISTEMA.equals(filter.getDmQuebraOrigem())) {
            switch (filter.getDmQuebra()) {
                case DATA_LANCAMENTO_ORIGEM_SISTEMA:
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getOrigemSistema().getOrigemContabil().getValue(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getDtOrigPreLanc().toString(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getNrLancamentoMes().toString(), 6, " "));
                    break;
                case ORIGEM_SISTEMA_DATA_LANCAMENTO:
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getOrigemSistema().getOrigemContabil().getValue(), 10, " "));
                    // In ORIGEM_SISTEMA mode with ORIGEM_SISTEMA_DATA_LANCAMENTO, the system
                    // origin code takes the place of the date.
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getOrigemSistema().getCdOrigemSistema().toString(), 10, " "));
                    key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getNrLancamentoMes().toString(), 6, " "));
                    break;
            }
        }

        if (SimNao.SIM.equals(filter.getOrdenaPorPessoa()))
            key.append(StrUtil.rpad(o1.getPessoaNmFantasia(), 60, " "));
        // The monthly number is always appended last, so rows that share every earlier part still
        // order by it. In the break cases the number appears twice in the key.
        key.append(StrUtil.lpad(o1.getOrigemPreLancamento().getNrLancamentoMes().toString(), 6, " "));

        return key.toString();
    }

}
