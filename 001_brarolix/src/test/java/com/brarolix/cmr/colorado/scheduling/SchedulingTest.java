/*
 * Runs each scheduling validator against a value object and compares the error codes it reports,
 * in order. It checks date-interval arithmetic: union, intersection, overlap, length, shifting and
 * iteration day by day. It also checks how a time block splits its assets into lesson plans and
 * other materials, and the arguments the insufficient-time-blocks exception carries. Repository
 * test data is loaded once because asset types are looked up by code.
 */
package com.brarolix.cmr.colorado.scheduling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.RepositoryTestData;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.spring.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.validation.Validator;

/**
 * Scheduling validators and intervals.
 */
public class SchedulingTest {

    /**
     * This date is a Monday, so a five-day interval from it covers Monday to Friday.
     */
    private static final LocalDate MARCH_2 = new LocalDate(2026, 3, 2);

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    /** @return the codes of the errors, each prefixed with its field path if it has one */
    private static List<String> errors(Validator validator, Object target) {
        // Checking supports first makes a validator given the wrong target type fail here rather
        // than inside validate.
        assertTrue(validator.supports(target.getClass()));
        // The exception acts as the Errors collector. A field error becomes "path:code" with the
        // nested path the validator used, such as "milestone.name", and a global error is its bare
        // code.
        ValidationException errors = new ValidationException("schedule");
        validator.validate(target, errors);
        List<String> codes = new ArrayList<String>();
        for (ObjectError error : errors.getAllErrors()) {
            codes.add(error instanceof FieldError ? ((FieldError) error).getField() + ":" + error.getCode() : error.getCode());
        }
        return codes;
    }

    /**
     * Only Monday gets a time interval, and the dates run for five days from the Monday. Colour,
     * Monday start and length vary per call, so each check changes one thing.
     */
    private static TimeBlockTemplateVO template(String color, LocalTime mondayStart, int minutes) {
        TimeBlockTemplateVO template = new TimeBlockTemplateVO(1, 9);
        template.setName("Reading block");
        template.setColor(color);
        template.setDates(new ScheduleDateIntervalVO(MARCH_2, 5));
        template.getTemplateDay(DayOfWeekEnum.MONDAY).setInterval(mondayStart, Minutes.minutes(minutes));
        return template;
    }

    @Test
    public void schedulesAreValidatedAndIntervalsCombined() {
        // A start of 22:00 plus 120 minutes ends exactly at midnight and is accepted; the 180
        // minutes in the next test would run to 01:00.
        assertEquals(Arrays.asList(), errors(new TimeBlockTemplateValidator(), template("00ff80", new LocalTime(22, 0), 120)));
        MilestoneVO milestone = new MilestoneVO(1, 9);
        // At 251 characters the name is one over the limit. The date was never set, so the name
        // error comes first and the date error second.
        milestone.setName(StringUtils.repeat("m", 251));
        assertEquals(Arrays.asList("milestone.name:Milestone$nameTooLong", "milestone.date:Milestone$dateRequired"),
                errors(new MilestoneValidator(), milestone));
        assertEquals(Arrays.asList("nonTeachingEvent.dates:NonTeachingEvent$datesRequired"),
                errors(new NonTeachingEventValidator(), new NonTeachingEventVO(1, 9)));
        ScheduleDayVO day = new ScheduleDayVO(9, MARCH_2);
        // At 4001 characters the teacher note is one over the limit.
        day.setTeacherNote(StringUtils.repeat("n", 4001));
        assertEquals(Arrays.asList("scheduleDay.teacherNote:ScheduleDay$teacherNoteTooLong"), errors(new ScheduleDayValidator(), day));
        TimeBlockVO block = new TimeBlockVO(3);
        block.setDescription("Maps");
        assertEquals(Arrays.asList(), errors(new TimeBlockValidator(), block));
        assertEquals(1, StringUtils.countMatches(block.toString(), "]"));

        // Length 5 means five days counted inclusively, from the start to the start plus 4. later
        // runs from plus 4 to plus 9, so the two share exactly one day: the union spans plus 0 to
        // plus 9 and the intersection is the single day plus 4.
        ScheduleDateIntervalVO week = new ScheduleDateIntervalVO(MARCH_2, 5);
        ScheduleDateIntervalVO later = new ScheduleDateIntervalVO(MARCH_2.plusDays(4), MARCH_2.plusDays(9));
        assertEquals(new ScheduleDateIntervalVO(MARCH_2, MARCH_2.plusDays(9)), week.union(later));
        assertEquals(new ScheduleDateIntervalVO(MARCH_2.plusDays(4)), week.intersection(later));
        assertTrue(week.overlaps(later));
        assertEquals(5, week.toDays().getDays());
        // plusDays(7) moves both ends, keeping the length of 5.
        assertEquals(new ScheduleDateIntervalVO(MARCH_2.plusDays(7), 5), week.plusDays(7));
        List<LocalDate> days = new ArrayList<LocalDate>();
        for (LocalDate date : week) {
            days.add(date);
        }
        assertEquals(Arrays.asList(MARCH_2, MARCH_2.plusDays(1), MARCH_2.plusDays(2), MARCH_2.plusDays(3), MARCH_2.plusDays(4)), days);

        Asset plan = new Asset(4, AssetType.getInstance("N_LPLAN"));
        Asset map = new Asset(5, AssetType.getInstance("IMG"));
        // Assets of type N_LPLAN go to the lesson plans and all others to the additional
        // materials. The order of each kind is kept, whatever the input order.
        block.setAssets(Arrays.asList(map, plan));
        assertEquals(Arrays.asList(plan), block.getLessonPlans());
        assertEquals(Arrays.asList(map), block.getAdditionalMaterials());
    }

    @Test
    public void badTemplatesAndIntervalsAreRefused() {
        // a bad colour, and a block running past midnight
        assertEquals(Arrays.asList("timeBlockTemplate.color:TimeBlockTemplate$invalidColor", "TimeBlockTemplateDay$durationTooLong"),
                errors(new TimeBlockTemplateValidator(), template("00GG80", new LocalTime(22, 0), 180)));
        // The colour here carries a leading "#", which is also refused, so a colour is six hex
        // digits without it.
        TimeBlockTemplateVO template = template("#00ff80", new LocalTime(8, 0), 10);
        template.setName(null);
        template.setDates(null);
        template.getTemplateDay(DayOfWeekEnum.FRIDAY).setStartTime(new LocalTime(9, 0));
        // The field errors come first, in the order name, colour and dates. The day errors follow:
        // Friday has a start but no length (invalidPeriod), and Monday runs only 10 minutes
        // (durationTooShort).
        assertEquals(Arrays.asList("timeBlockTemplate.name:TimeBlockTemplate$nameRequired",
                "timeBlockTemplate.color:TimeBlockTemplate$invalidColor", "timeBlockTemplate.dates:TimeBlockTemplate$datesRequired",
                "TimeBlockTemplateDay$invalidPeriod", "TimeBlockTemplateDay$durationTooShort"),
                errors(new TimeBlockTemplateValidator(), template));

        ScheduleDateIntervalVO week = new ScheduleDateIntervalVO(MARCH_2, 5);
        // nextWeek runs from plus 7 to plus 11 and shares no day with week, so the intersection is
        // null.
        ScheduleDateIntervalVO nextWeek = week.plusDays(7);
        assertNull(week.intersection(nextWeek));
        assertFalse(week.overlaps(nextWeek));
        // The union also covers the gap between them: plus 0 to plus 11 inclusive is 12 days.
        assertEquals(12, week.union(nextWeek).toDays().getDays());
        // An interval whose end falls before its start is refused.
        assertThrows(IllegalArgumentException.class, () -> new ScheduleDateIntervalVO(MARCH_2, MARCH_2.minusDays(1)));
        assertThrows(IllegalArgumentException.class, () -> week.plusDays(0, -5));

        // The global error carries the two constructor numbers as message arguments, in
        // constructor order.
        InsufficientTimeBlocksException tooFew = new InsufficientTimeBlocksException("request", 5, 3);
        assertArrayEquals(new Object[] { 5, 3 }, tooFew.getGlobalError().getArguments());
    }
}
