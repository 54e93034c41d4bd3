/*
 * Data access for technical-sheet images through an injected DaoManager. The query method builds
 * HQL from whichever filters the example carries. Both query and load then force the image's
 * thickness item, its sheet with person and article, and the color reached through thickness and
 * color, so callers can read them detached. getNmImage reads the stored name of an existing row
 * while keeping that loaded copy out of the session.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaImagem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class FichaTecnicaImagemDAO {

    @Resource
    private DaoManager dao;

    public void save(FichaTecnicaImagem fichaTecnicaImagem) {
        dao.save(fichaTecnicaImagem);
    }

    public List<FichaTecnicaImagem> query(FichaTecnicaImagem example) {

        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select ftim from FichaTecnicaImagem ftim ");
        hql.append(" inner join ftim.empresa empr ");
        hql.append(" inner join ftim.ftEspessuraItem ftei ");
        // The always-true condition lets every optional filter begin with and, whichever ones
        // apply.
        hql.append("where  1=1 ");

        // A filter is added only when the example carries that value; with none set, every image
        // that has both a company and a thickness item is returned.
        if (example.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", example.getEmpresa().getCdEmpresa());
        }

        if (example.getFtEspessuraItem() != null) {
            hql.append("and ftei.idFtEspessuraItem = :idFtEspessuraItem ");
            params.put("idFtEspessuraItem", example.getFtEspessuraItem().getIdFtEspessuraItem());
        }

        if (StringUtils.isNotEmpty(example.getNmImage())) {
            hql.append("and ftim.nmImage like :urlImagem ");
            params.put("urlImagem", getFilterNmImage(example));
        }

        List<FichaTecnicaImagem> result = dao.namedQuery(hql.toString(), params);
        for (FichaTecnicaImagem fichaTecnicaImagem : result) {
            initializeFichaTecnica(fichaTecnicaImagem);
        }
        return result;
    }

    private String getFilterNmImage(FichaTecnicaImagem example) {

        // Only the part before the first dot is matched, anywhere in the stored name: photo.png
        // becomes the pattern %photo%, which also matches photo_15.png.
        String imageName = example.getNmImage().split("\\.")[0];
        return "%".concat(imageName).concat("%");
    }

    /**
     * Each step dereferences the previous one, so the image must have a thickness item, a sheet,
     * and a thickness with a color before this is called.
     */
    private void initializeFichaTecnica(FichaTecnicaImagem fichaTecnicaImagem) {
        dao.initialize(fichaTecnicaImagem.getFtEspessuraItem());
        dao.initialize(fichaTecnicaImagem.getFtEspessuraItem().getFichaTecnica());
        dao.initialize(fichaTecnicaImagem.getFtEspessuraItem().getFichaTecnica().getPessoa());
        dao.initialize(fichaTecnicaImagem.getFtEspessuraItem().getFichaTecnica().getArtigo());
        dao.initialize(fichaTecnicaImagem.getFtEspessuraItem().getFtEspessura().getFtCor().getCor());
    }

    public FichaTecnicaImagem load(Integer idFichaTecnicaImagem) {
        FichaTecnicaImagem beanLoad = dao.load(FichaTecnicaImagem.class, idFichaTecnicaImagem);
        initializeFichaTecnica(beanLoad);
        return beanLoad;
    }

    public void delete(FichaTecnicaImagem bean) {
        dao.delete(bean);
    }

    public FichaTecnicaImagem getFtImagemFromFtEspessuraItem(Integer idFtEspessuraItem) {
        DetachedCriteria criteria = DetachedCriteria.forClass(FichaTecnicaImagem.class);
        // The thickness item is fetched by join and filtered on its id, and the result is read as
        // a single image for that id.
        criteria.setFetchMode("ftEspessuraItem", FetchMode.JOIN);
        criteria.add(Restrictions.eq("ftEspessuraItem.idFtEspessuraItem", idFtEspessuraItem));

        FichaTecnicaImagem ftImagem = (FichaTecnicaImagem) dao.uniqueResultByDetachedCriteria(criteria);
        return ftImagem;
    }

    public String getNmImage(FichaTecnicaImagem bean) {
        FichaTecnicaImagem beanOld = dao.load(FichaTecnicaImagem.class, bean.getIdFichaTecnicaImagem());
        // Evicting the loaded copy detaches it from the session, so the caller's own bean with the
        // same id can still be saved afterwards.
        dao.evict(beanOld);
        return beanOld.getNmImage();
    }
    
}
