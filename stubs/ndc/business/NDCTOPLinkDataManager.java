/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

import com.pelbevio.tools.Log;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the database: reads the stored objects, read only, from a java.beans XML file.
 */
public class NDCTOPLinkDataManager extends NDCBaseDataManager {
    protected String toplinkProject;

    public String toplinkProject() {
        return toplinkProject;
    }

    public void toplinkProject(String name) {
        toplinkProject = name;
    }

    /**
     * Loads every object of the data file: the file at that path if there is one, else the
     * class-path resource of that name.
     */
    public void connect() {
        try (InputStream in = new File(toplinkProject).isFile()
                ? new FileInputStream(toplinkProject)
                : NDCTOPLinkDataManager.class.getClassLoader().getResourceAsStream(toplinkProject)) {
            if (in == null) {
                throw new RuntimeException("Data file not found: " + toplinkProject);
            }
            XMLDecoder decoder = new XMLDecoder(in);
            try {
                while (true) {
                    objects.add(decoder.readObject());
                }
            } catch (ArrayIndexOutOfBoundsException end) {
                // no more objects
            }
            decoder.close();
            Log.out().println("Loaded " + objects.size() + " objects from " + toplinkProject);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + toplinkProject + ": " + e.getMessage());
        }
    }
}
