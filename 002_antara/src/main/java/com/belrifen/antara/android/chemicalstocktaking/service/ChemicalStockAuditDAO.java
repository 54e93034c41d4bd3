/*
 * Builds two HQL projections with HQLBuilder and runs them through DaoManager.namedQuery, mapping
 * aliased columns onto DTO fields by name. getAuditList returns one company's chemical
 * bin-location inventories whose binLocationState is 'A'. buscaLog returns one user's scanned
 * details for one inventory, newest first.
 */
package com.belrifen.antara.android.chemicalstocktaking.service;

import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockTakingLogItemDTO;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ChemicalStockAuditDAO {

    @Resource
    private DaoManager dao;

    public List<ChemicalStockAuditDTO> getAuditList(Integer cdEmpresa){
        HQLBuilder hql = new HQLBuilder();
        // Aliases match ChemicalStockAuditDTO's field names so that the query results can populate
        // it.
        hql.append(" select cblin.idChemicalInventory as nrStockAudit,  ");
        hql.append(" cblin.description as txDescricao  ");
        hql.append(" from ChemicalBinLocationInventory cblin ");
        hql.append(" inner join cblin.empresa empr ");
        // An append call with a second argument supplies the value for that fragment's named
        // parameter, which toNamedParameters later collects for the query.
        hql.append("  where empr.cdEmpresa = :cdEmpresa " , cdEmpresa);
        hql.append("  and cblin.binLocationState = 'A' ");
        return dao.namedQuery(ChemicalStockAuditDTO.class, hql.toString(), hql.toNamedParameters());
    }


    public List<ChemicalStockTakingLogItemDTO> buscaLog(String usuarioStamp, Integer idStockAudit) {
        HQLBuilder hql = new HQLBuilder();
        // Ids are cast to string to fit ChemicalStockTakingLogItemDTO's String fields; auditBin is
        // taken from the new bin location, not the current one.
        hql.append(" select  CAST(chba.idChemicalBatch as string) as idBatch, CAST(chba.nrChemicalBatch as string) as nrBatch, chba.nrAno as anoBatch, nblo.cdPosicaoDeposito as auditBin,  ");
        hql.append(" CAST (cbld.dataStamp as string) as dateToString ");
        hql.append(" from ChemicalBinLocationInventoryDetail cbld ");
        hql.append(" inner join  cbld.chemicalBatch chba ");
        // Left joins keep details that have no bin location, in which case auditBin is null.
        hql.append(" left join  cbld.currentBinLocation cblo ");
        hql.append(" left join  cbld.newBinLocation nblo ");
        hql.append(" where cbld.chemicalInventory.id = :idStockAudit " , idStockAudit);
        hql.append(" and cbld.usuarioStamp = :usuarioStamp " , usuarioStamp);
        // Only details marked as scanned with SimNao.SIM are listed.
        hql.append(" and cbld.dmScanned = :SiNo " , SimNao.SIM);
        // Sorted newest first by the raw dataStamp, not by its string form.
        hql.append(" order by cbld.dataStamp DESC ") ;

        return dao.namedQuery(ChemicalStockTakingLogItemDTO.class, hql.toString(), hql.toNamedParameters());
    }



}
