/*
 * Checks how ClassTasks indexes task and student rows by task, task id, student and student id. It
 * also checks how tasks and student details hold asset ids and statuses. Rows may lack a student
 * or a task, and the expectations show such a row is left out of the index it cannot join.
 * TasksRequest must refuse incomplete arguments.
 */
package com.brarolix.cmr.colorado.assignment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.RepositoryTestData;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.Namespace;

import java.util.Arrays;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Assignments.
 */
public class AssignmentTest {

    /**
     * A course namespace with id 3, shared by the request checks.
     */
    private static final Namespace COURSE = new Namespace(Namespace.KindEnum.COURSE, 3);

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /**
     * One row for a task and a student; without a student, both the student id and the details are
     * null.
     */
    private static FullTaskStudentInfo info(Task task, SimpleUserInfo student) {
        return new FullTaskStudentInfo(task.getId(), task, student == null ? null : student.getId(), student,
                student == null ? null : new StudentTaskDetails(student.getId(), false, null));
    }

    @Test
    public void classTasksAreIndexedByTaskAndStudent() {
        Task reading = new Task(1);
        reading.setAssetIds(new long[] { 40, 41 });
        Task quiz = new Task(2);
        SimpleUserInfo ann = new SimpleUserInfo(7, "Ann", "Lee", null);
        SimpleUserInfo bob = new SimpleUserInfo(8, "Bob", "Ray", null);
        FullTaskStudentInfo annReading = info(reading, ann);
        FullTaskStudentInfo bobReading = info(reading, bob);
        FullTaskStudentInfo annQuiz = info(quiz, ann);
        FullTaskStudentInfo bobNoTask = new FullTaskStudentInfo(null, null, bob.getId(), bob, null);
        // The quiz row without a student is not returned for the quiz, and Bob's row without a
        // task is found only by student; each list keeps the order the rows were given in.
        ClassTasks tasks = new ClassTasks(5, Arrays.asList(reading, quiz), Arrays.asList(ann, bob),
                Arrays.asList(annReading, info(quiz, null), bobReading, annQuiz, bobNoTask));
        assertEquals(Arrays.asList(annReading, bobReading), tasks.getFullInfoForTask(reading));
        assertEquals(Arrays.asList(annQuiz), tasks.getFullInfoForTaskId(2));
        assertEquals(Arrays.asList(annReading, annQuiz), tasks.getFullInfoForStudent(ann));
        assertEquals(Arrays.asList(bobReading, bobNoTask), tasks.getFullInfoForStudentId(8));
        // An unknown task id gives null rather than an empty list, and student ids come in the
        // order of the students.
        assertNull(tasks.getFullInfoForTaskId(3));
        assertArrayEquals(new long[] { 7, 8 }, tasks.getAllStudentIDs());

        assertArrayEquals(new long[] { 40, 41 }, reading.getAssetIds());
        // Once an assigned asset is added, getAssetIds reports only 42 instead of 40 and 41, and
        // the new asset reports PUBLIC access.
        reading.getAssets().add(new AssignedAsset(42, AssetType.getInstance("IMG"), "Map", null));
        assertArrayEquals(new long[] { 42 }, reading.getAssetIds());
        assertEquals("PUBLIC", reading.getAssets().get(0).getAccessType().name());

        StudentTaskDetails details = annQuiz.getStudentTaskDetails();
        // The list of ids becomes an array in the same order, and EXPIRED_INCOMPLETE counts as
        // expired.
        details.setSubmissionAssetsFromList(Arrays.asList(50L, 51L));
        assertArrayEquals(new long[] { 50, 51 }, details.getSubmissionAssetIds());
        details.setStatus(TaskStatusFilter.EXPIRED_INCOMPLETE);
        assertTrue(details.isExpired());
    }

    @Test
    public void incompleteTaskRequestsAreRefused() {
        // A range needs both ends, and the count form needs a namespace and a count above zero.
        assertThrows(IllegalArgumentException.class, () -> new TasksRequest(7, COURSE, new LocalDate(2026, 3, 1), null));
        assertThrows(IllegalArgumentException.class, () -> new TasksRequest(7, COURSE, null, new LocalDate(2026, 3, 1)));
        assertThrows(IllegalArgumentException.class, () -> new TasksRequest(7, null, 10));
        assertThrows(IllegalArgumentException.class, () -> new TasksRequest(7, COURSE, 0));
    }
}
