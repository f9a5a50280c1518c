package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.LoadCMRObjects;
import com.brarolix.cmi.TOCService;
import com.brarolix.cmr.CMRService;

import java.util.Properties;

import org.junit.After;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class TestBase {
    public TestBase() {
    }
    
    /**
     * The context loads once per test instance, and JUnit makes a new instance for every test
     * method, so each test pays the full startup cost; it is closed after the test.
     */
    private ApplicationContext context = new FileSystemXmlApplicationContext("classpath:testContext.xml");
    private Properties props;

    public void init() {
        // Every entry in the "external" bean is copied into system properties before the loader
        // beans are used, so those beans can read them.
        props = (Properties) getBean("external");
        for (Object key : props.keySet()) {
            System.out.println(key.toString() + " " + props.get(key).toString());
            System.setProperty(key.toString(), props.get(key).toString());
        }

        LoadCMRObjects loadCMRObjects = new LoadCMRObjects();

        loadCMRObjects.setCmr((CMRService) getBean("cmr"));

        loadCMRObjects.setToc((TOCService) getBean("toc"));
        // Reloading runs on every init call, so each test starts from freshly loaded objects.
        loadCMRObjects.reloadAll();
    }

    public Object getBean(String beanName) {
        return context.getBean(beanName);
    }

    @After
    public void close() {
        ((ConfigurableApplicationContext) context).close();
    }
}
