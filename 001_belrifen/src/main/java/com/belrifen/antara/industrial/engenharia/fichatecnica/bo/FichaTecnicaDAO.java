/*
 * Answers whether an operation is used by any technical sheet by counting matches in two HQL
 * queries: operational items first and, only when none match, programming items. Both queries walk
 * the same chain of item, tonality, origin, phase and sheet with inner joins, so an item missing
 * any link in that chain is not counted.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class FichaTecnicaDAO extends HibernateDaoManager {
    
    public Boolean existeFichaAtivaContendoAOperacao(Operacao operacao){
        StringBuffer hql = new StringBuffer();
        
        hql.append("select count(ftOper) ");
        hql.append("from FtOperacionalItem ftOper ");
        hql.append("inner join ftOper.operacao oper ");
        hql.append("inner join ftOper.ftTonalidade ftTona ");
        hql.append("inner join ftTona.ftProcedencia ftProc ");
        hql.append("inner join ftProc.ftFase ftFase ");
        hql.append("inner join ftFase.fichaTecnica fite ");
        hql.append("where oper = ? ");
                
        // The operation is bound to the single positional parameter; a null count is treated like
        // zero.
        Number nrFichasComOper = (Number) this.uniqueResult(hql.toString(), operacao);
        
        // Returning early skips the second query when an operational item already matches.
        if (nrFichasComOper != null && nrFichasComOper.intValue() > 0){
            return true;
        }
        
        StringBuffer hqlProg = new StringBuffer();
        
        hqlProg.append("select count(ftProg) ");
        hqlProg.append("from FtProgramacaoItem ftProg ");
        hqlProg.append("inner join ftProg.operacao oper ");
        hqlProg.append("inner join ftProg.ftTonalidade ftTona ");
        hqlProg.append("inner join ftTona.ftProcedencia ftProc ");
        hqlProg.append("inner join ftProc.ftFase ftFase ");
        hqlProg.append("inner join ftFase.fichaTecnica fite ");
        hqlProg.append("where oper = ? ");
                
        Number nrFichasComProg = (Number) this.uniqueResult(hqlProg.toString(), operacao); 

        return nrFichasComProg != null && nrFichasComProg.intValue() > 0;
        
    }
}
