/*
 * Loads one thickness item by id with its whole parent chain fetched in the same query, up to the
 * technical sheet and its company, plus the sheet's company links when there are any.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiberacaoFichaHQL implements Serializable, FtEspessuraItemSearch {
 
    private List<Object> params = new ArrayList<Object>();
    
    public void addParameter(Object item){
        params.add(item);
    }
    
    public String getHql(){
        StringBuilder hql = new StringBuilder();
        
        hql.append("select ftei "); 
        hql.append("from FtEspessuraItem as ftei "); 
        hql.append("inner join fetch ftei.ftEspessura as ftes ");
        hql.append("inner join fetch ftes.ftCor as ftco ");
        hql.append("inner join fetch ftco.ftTonalidade as ftto ");
        hql.append("inner join fetch ftto.ftProcedencia as ftpr ");
        hql.append("inner join fetch ftpr.ftFase as ftfa ");
        hql.append("inner join fetch ftfa.fichaTecnica as fite ");
        hql.append("inner join fetch fite.empresa ");	
        // Left joins keep sheets that have no company links; with a fetch over that collection,
        // the item can come back once per linked company row.
        hql.append("left join fetch fite.fichasTecnicasEmpresas ftem "); 
        hql.append("left join fetch ftem.empresa ");
        // The single ? expects one parameter, the item id, added through addParameter before
        // getParams is read.
        hql.append("where ftei.idFtEspessuraItem = ? ");
        
        return hql.toString();
    }

    public Object[] getParams() {
        return params.toArray();
    }
    
    public void clearParams(){
        // Call between searches so ids from an earlier search do not pile up ahead of the new one.
        params = new ArrayList<Object>();
    }
}
