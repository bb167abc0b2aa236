/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

import java.util.ArrayList;

/**
 * A subsystem's context: its settings, its satellite managers and its data manager.
 * Settings come from the system properties toplinkProject, smtpSender and loggerPath.
 */
public abstract class NDCBusinessContext {
    protected NDCBusinessContextCoordinator coordinator;
    protected NDCBaseDataManager dataManager;
    protected ArrayList satelliteManagers = new ArrayList();

    public NDCBusinessContext() {
        ArrayList names = satelliteManagerClasses();
        for (int i = 0; i < names.size(); i++) {
            try {
                satelliteManagers.add(NDCObject.resolveClass((String) names.get(i)).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot make satellite manager " + names.get(i) + ": " + e);
            }
        }
        makeProperties();
    }

    public NDCBusinessContext(NDCBusinessContextCoordinator coord) {
        this();
        coordinator = coord;
    }

    public abstract String getBusinessSymbol();

    public ArrayList satelliteManagerClasses() {
        return new ArrayList();
    }

    public Class dataManagerClass() {
        return NDCBaseDataManager.class;
    }

    /**
     * @return a new data manager of dataManagerClass() for this context
     */
    public NDCBaseDataManager initializeDataManager() {
        try {
            return (NDCBaseDataManager) dataManagerClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make data manager " + dataManagerClass().getName() + ": " + e);
        }
    }

    public NDCBaseDataManager dataManager() {
        if (dataManager == null) {
            dataManager = initializeDataManager();
        }
        return dataManager;
    }

    /**
     * @return the name of the data file: property toplinkProject, else the business symbol plus .xml
     */
    public String toplinkProject() {
        return System.getProperty("toplinkProject", getBusinessSymbol() + ".xml");
    }

    public String smtpSender() {
        return System.getProperty("smtpSender");
    }

    public String loggerPath() {
        return System.getProperty("loggerPath");
    }

    /**
     * Hook called once the context is made; does nothing by default.
     */
    public void makeProperties() {
    }
}
