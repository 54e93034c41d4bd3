/*
 * Bundles the view, insert, update and delete rights for one program, or for a company entry when
 * no program is given, together with a display name and code. Every constructor chains into the
 * seven-argument one, which copies the id and code out of the Programa; setup then loads the
 * rights from a UsuarioEmpresaPrograma. getName and getCode fall back to the company when no
 * program name or code was stored.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class Permission implements Serializable
{
    private Long idProgram;
    private String cdProgram;
    private String programName;
    private Empresa company;

    private boolean view;
    private boolean insert;
    private boolean update;
    private boolean delete;

    /**
     * programName must be non-null, because its getNmTituloPrograma result becomes the stored
     * name.
     */
    public Permission( Empresa company, Programa program, ProgramaIdioma programName, boolean view, boolean insert, boolean update, boolean delete )
    {
        this(company,program,programName.getNmTituloPrograma(),view,insert,update,delete);
    }

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
    }

    public Permission( Empresa company, Programa program, String programName, boolean view, boolean insert, boolean update, boolean delete )
    {
        super();
        this.company = company;
        this.programName = programName;
        // Only the id and code are copied. A null program leaves both null, and getCode then reads
        // the company instead.
        this.idProgram = program==null?null:program.getIdPrograma();
        this.cdProgram = program==null?null:program.getCdPrograma();
        this.view = view;
        this.insert = insert;
        this.update = update;
        this.delete = delete;
    }

    public Permission(Programa program) {
        // program must be non-null. company is left null, so the program's name and code must be
        // set for getName and getCode to work.
        this(null,program,program.getNmCompleto(),false,false,false,false);
    }

    public Permission(Empresa company) {
        // The String cast selects the seven-argument constructor rather than the ProgramaIdioma
        // one. With no program name, isExecutable returns false.
        this(company,null,(String)null,false,false,false,false);
    }

    public String getName() {
        if (programName == null)
            return company.getNmFantasia();
        else
            return programName;
    }

    public String getCode() {
        if (cdProgram == null)
            return company.getCdEmpresa()==null?"":company.getCdEmpresa().toString();
        else
            return cdProgram;
    }

    public boolean isVisible()
    {
        return view;
    }

    public boolean isInsertable()
    {
        return insert;
    }

    public boolean isUpdatable()
    {
        return update;
    }

    public boolean isDeletable()
    {
        return delete;
    }

    public void setViewable(boolean b) {
        this.view = b;
    }

    public void setInsertable(boolean b) {
        this.insert = b;
    }

    public void setUpdatable(boolean b) {
        this.update = b;
    }

    public void setDeletable(boolean b) {
        this.delete = b;
    }

    /**
     * True exactly when a program name was stored.
     */
    public boolean isExecutable()
    {
        if (programName == null)
            return false;
        return programName != null;
    }

    /**
     * Builds a new Programa that holds only the stored id and code; every other field keeps its
     * default.
     */
    public Programa getProgram() {
        Programa p = new Programa();
        p.setIdPrograma(idProgram);
        p.setCdPrograma(cdProgram);
        return p;
    }

    public void setup(UsuarioEmpresaPrograma program)
    {
        // Viewing is always granted. Each other right is true only for the exact string "S", so
        // null, "N" or "s" all give false.
        setViewable(true);
        setDeletable("S".equals(program.getDmDelete()));
        setInsertable("S".equals(program.getDmInsert()));
        setUpdatable("S".equals(program.getDmUpdate()));
    }

    public Empresa getCompany()
    {
        return company;
    }

}
