package com.belrifen.antara.gerencial.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.gerencial.domain.VariavelCalculo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class VariavelCalculoDAO {

    @Resource
   private DaoManager dao;

    public void save(VariavelCalculo bean){
        dao.save(bean);
    }

    public void delete(VariavelCalculo bean){
        dao.delete(bean);
    }

    public List<VariavelCalculo> query(VariavelCalculo bean){
        return dao.queryByExample(VariavelCalculo.class, bean);
    }

    /**
     * Returns null when no row matches the code and exact date. The cast assumes the selected
     * column maps to Double.
     */
    public Double getValue(String code, LocalDate period){
        StringBuffer hql = new StringBuffer();
        hql.append(" select vaca.vlVariavelCalculo ");
        hql.append(" from VariavelCalculo vaca ");
        hql.append(" where vaca.cdVariavelCalculo = ? ");
        hql.append(" and vaca.dtVariavelCalculo = ? ");

        return (Double)dao.uniqueResult(hql.toString(), code, period);

    }

    /**
     * Efetua a copia de dados
     *
     * @param variaveisCalculos VariavelCalculos
     * @param newDate Data para orientar a copia
     */
    @AntaraTransactional
    public void copy(List<VariavelCalculo> variaveisCalculos, LocalDate newDate){

        // Runs in one transaction, so a duplicate found partway aborts the whole copy and discards
        // the earlier saves.
        for (VariavelCalculo variavelCalculo : variaveisCalculos) {

            //Validar se a variável de cálculo que está sendo clonada já possui registro com o mesmo codigo para o período informado
            //Se true emitir uma BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE")
            if (getValue(variavelCalculo.getCdVariavelCalculo(), newDate) != null) {
                // Checked before any field is copied, so an existing record for the target period
                // stops the copy on this item.
                throw new BusinessRuleException(DefaultMessages.get("MSG_REGISTRO_JA_EXISTENTE"));
            }

            VariavelCalculo destination = new VariavelCalculo();

            // The copied bean still carries the source id and date until the two setters below
            // overwrite them.
            com.belrifen.util.BeanUtils.copy(variavelCalculo, destination);

            //Atualiza o periodo na nova Variavel criada
            destination.setDtVariavelCalculo(newDate);
            //Limpa o ID para que a Variavel seja gravada como novo registro
            destination.setIdVariavelCalculo(null);

            // The id was cleared first, so this inserts a new row instead of updating the source
            // record.
            save(destination);

        }

    }

}
