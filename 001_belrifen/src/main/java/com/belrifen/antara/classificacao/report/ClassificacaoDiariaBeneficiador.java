/*
 * Builds the per-supplier rows of a daily classification report from DAO rows and stores them on
 * the given filter. A first pass merges rows into ClassificacaoDiariaVolumeCross entries and adds
 * up their classified quantities. It also keeps a second map of totals keyed by note, supplier,
 * order and unit. A second pass sets each entry's balance to the note quantity, converted into the
 * classification unit when needed, minus that total. The same filter object is returned, and its
 * list is replaced only when the query found rows.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.MarcaFornecedorBeneficiadorEnum;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoDiariaBeneficiador {

    @Resource
    private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    public ClassificacaoDiariaReportFilter getClassificacaoDiariaBeneficiador(ClassificacaoDiariaReportFilter filter){
        Map<String,ClassificacaoDiariaVolumeCross> mapCross = new HashMap<String, ClassificacaoDiariaVolumeCross>();
        Map<String,Double> mapTotalClassificado = new HashMap<String, Double>();

        List<ClassificacaoDiariaReportDTO> listClassificacao = classificacaoDiariaReportDAO.queryClassificacaoVolumePelePelePorBeneficiador(filter);

        // With no rows the filter comes back untouched, so any list it already held is kept.
        if(CollectionsUtil.isNotEmpty(listClassificacao)){
            ClassificacaoDiariaVolumeCross cross = null;
            for ( ClassificacaoDiariaReportDTO dto : listClassificacao){
                String key = montaChaveClassificacao(dto,filter);

                // The first row for a key fills all descriptive fields; later rows under that key
                // only add their classified quantity, and their other fields are ignored.
                if((cross = mapCross.get(key)) == null){
                    cross = new ClassificacaoDiariaVolumeCross();
                    cross.setDtNotaFornecedor(dto.getDtEmissaoNota());
                    cross.setNmBeneficiador(dto.getCdFornecedor() + "-" + dto.getFornecedor());
                    cross.setNrNotaFornecedor(dto.getNrNotaFiscal());
                    cross.setQtClassificado(dto.getQtClassificado().doubleValue());
                    cross.setQuantidadeNota(dto.getQtNota());
                    cross.setNrOrdemProducao(dto.getOrdemProducaoFormattedString());
                    cross.setNmClasse(dto.getNmClasse());
                    cross.setIdOrdemProducao(dto.getIdOrdemProducao());
                    cross.setCdUnidadeMedidaClassificado(dto.getUnidadeMedidaClassificacao().getCdUnidadeMedida());
                    cross.setCdUnidadeMedidaOP(dto.getCdUnidadeMedidaOrdemProducao());

                }else{
                    cross.setQtClassificado(DecimalUtil.somar(cross.getQtClassificado(), dto.getQtClassificado(), 6));
                }
                mapCross.put(key,cross);
                // The running total per note, supplier, order and unit adds each row's own
                // quantity. So with two rows of 3 and 4 under one key, the total is 3 + 4 = 7.
                mapTotalClassificado.put(montaChaveQtClassificado(dto),(mapTotalClassificado.get(montaChaveQtClassificado(dto)) == null? dto.getQtClassificado().doubleValue():DecimalUtil.somar( mapTotalClassificado.get(montaChaveQtClassificado(dto)),dto.getQtClassificado().doubleValue())));

            }

            // Runs per row, not per entry, so an entry with several rows has its balance
            // recomputed each time and keeps the last row's result. Outside brand mode one total
            // spans all classes: note 10 with class A at 3 and class B at 4 gives a total of 7 and
            // a balance of 3 on both entries.
            for ( ClassificacaoDiariaReportDTO dto : listClassificacao){
                cross = mapCross.get(montaChaveClassificacao(dto,filter));
                cross.setQtSaldo( calcularSaldo(dto,cross,mapTotalClassificado));
            }
            filter.setClassificacoesCross(new ArrayList<ClassificacaoDiariaVolumeCross>(mapCross.values()));


        }
        return filter;
    }

    private String montaChaveClassificacao(ClassificacaoDiariaReportDTO dto,ClassificacaoDiariaReportFilter filter){
        String key;
        if(MarcaFornecedorBeneficiadorEnum.MARCA_FORNECEDOR.equals(filter.getDmFornecedorBeneficiador())){
            // Fixed-width padding keeps fields from merging: unpadded, note 12 with brand 3 and
            // note 1 with brand 23 would both read 123. leftPad does not cut longer values, so the
            // widths hold only while values fit.
            key = StringUtils.leftPad(dto.getIdNotaFornecedor().toString(), 8, '0') + StringUtils.leftPad(dto.getIdMarcaFornecedor().toString(), 18, '0') +
                    StringUtils.leftPad(dto.getIdClasse().toString(), 10, '0') + StringUtils.leftPad(dto.getCdUnidadeMedidaClassificado(),3, '0');
        }else{
            key = montaChaveQtClassificado(dto) + StringUtils.leftPad(dto.getIdClasse().toString(), 10, '0');
        }
        return key;
    }

    private Double calcularSaldo(ClassificacaoDiariaReportDTO dto,ClassificacaoDiariaVolumeCross cross, Map<String,Double> mapTotalClassificado){
        // Starts from the note quantity stored on the entry, which is used as is when the note
        // item unit and the classification unit share an id.
        Double quantidade = cross.getQuantidadeNota();
        UnidadeMedida unidade = dto.getUnidadeItemNota();
        if(!dto.getUnidadeMedidaClassificacao().getIdUnidadeMedida().equals(unidade.getIdUnidadeMedida())){
            if(!conversorUnidadeMedidaService.existeFatorConversao(dto.getUnidadeMedidaClassificacao(), unidade)){
                // With no conversion factor the balance is null rather than a number in mismatched
                // units.
                return null;
            }else{
                // The note quantity is converted into the classification unit and stored back on
                // the cross along with that unit code. Each row converts from its own note
                // quantity, so a later row for the same entry does not convert it again.
                quantidade = conversorUnidadeMedidaService.valorConvertido(unidade,dto.getUnidadeMedidaClassificacao(),dto.getQtNota()).doubleValue();
                cross.setCdUnidadeMedidaOP(dto.getUnidadeMedidaClassificacao().getCdUnidadeMedida());
                cross.setQuantidadeNota(quantidade);
            }
        }
        // The total is looked up with the same key the first pass built for this row, so it is
        // present for every row of that list.
        return DecimalUtil.subtrair(quantidade, mapTotalClassificado.get(montaChaveQtClassificado(dto)), 6);
    }

    private String montaChaveQtClassificado(ClassificacaoDiariaReportDTO dto){
        // For example, note 45, supplier 7, order 120 and unit KG give 00000045, 0000000007,
        // 0000000120 and 0KG joined together; the unit code is zero-padded too.
        return StringUtils.leftPad(dto.getIdNotaFornecedor().toString(), 8, '0') + StringUtils.leftPad(dto.getCdFornecedor().toString(), 10, '0') +
                StringUtils.leftPad(dto.getIdOrdemProducao().toString(), 10, '0') + StringUtils.leftPad(dto.getUnidadeMedidaClassificacao().getCdUnidadeMedida(),3, '0');
    }
}
